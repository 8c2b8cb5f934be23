/*
 * Shows bookable items as cards in a RecyclerView, each with a name, category and icon, optional
 * location, capacity and pricing lines, a cover image and up to three upcoming slots. A bind with
 * no payload fills the whole card. A Bundle payload holding a slots key rebinds only the slot
 * views and leaves the rest of the card as it was. A click looks up the item at the holder's
 * current adapter position and passes it, with the card view, to the callback.
 */
package com.ixretec.ixretec.ui.booking

import app.spinner2.ListAdapterBase
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ixretec.ixretec.api.model.Bookable
import com.ixretec.ixretec.api.model.BookableSlot
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import app.binding.BookableCardBinding
import app.ui2.hide
import app.ui2.show
import slots.SlotBinder

/**
 * The context must be non-null; a null one throws as soon as the adapter is built.
 */
class BookableAdapter(
    context: Context?,
    private val onClickListener: (Bookable, View) -> Unit,
) : ListAdapterBase<Bookable, BookableAdapter.BookableViewHolder>(context!!) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookableViewHolder {
        val binding = BookableCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BookableViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BookableViewHolder, position: Int) {
        val item = getItem(position)
        item?.let { holder.bind(it) }
    }

    override fun onBindViewHolder(
        holder: BookableViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty())
            onBindViewHolder(holder, position)
        else {
            // Only the first payload is read, and it is cast to a Bundle; any further payloads in
            // the list are ignored.
            val bundle = payloads[0] as Bundle
            if (bundle.containsKey("slots"))
                holder.bindSlots(bundle.getSerializable("slots") as ArrayList<BookableSlot>)
        }
    }

    inner class BookableViewHolder(private val binding: BookableCardBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { view ->
                val bookable = getItem(bindingAdapterPosition)
                bookable?.let { onClickListener(it, binding.root) }
            }
        }

        fun bind(bookable: Bookable) {
            // The name comes from the id, for example bookable_42 for id 42, so each card gets a
            // distinct transition name.
            ViewCompat.setTransitionName(binding.root, "bookable_${bookable.id}")
            binding.name.text = HtmlUtils.fromHtmlWithBullets(bookable.name)
            binding.category.text = HtmlUtils.fromHtmlWithBullets(bookable.category.name)
            binding.categoryIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context,
                    bookable.category.getIconRes(binding.root.context)
                )
            )

            // Location and capacity are joined with a bullet, and empty ones are skipped. For
            // example, "Hall A" and "10 people" become "Hall A • 10 people"; with neither, the
            // line is hidden.
            val info = arrayListOf<CharSequence>()
            if (!bookable.location.isNullOrEmpty())
                info += HtmlUtils.fromHtmlWithBullets(bookable.location)
            if (!bookable.capacity.isNullOrEmpty())
                info += HtmlUtils.fromHtmlWithBullets(bookable.capacity)
            if (info.isNotEmpty()) {
                binding.bookableInfo.text = info.joinToString(" • ")
                binding.bookableInfo.show()
            } else {
                binding.bookableInfo.hide()
            }

            // A rate is shown in bold when present. Otherwise the information text is parsed as
            // HTML, flattened to one line, trimmed and then bolded; with no information, the bold
            // text is empty.
            if (bookable.pricing != null) {
                val text = HtmlUtils.fromHtmlWithBullets("<b>${
                    bookable.pricing.rate
                        ?: (HtmlUtils.fromHtmlWithBullets((bookable.pricing.information ?: "")))
                            .toString()
                            .replace("\n", "")
                            .trim()
                }</b>")
                binding.bookablePricing.text = text
                binding.bookablePricing.show()
            } else {
                binding.bookablePricing.hide()
            }

            // The placeholder appears while loading and again on failure, so a missing cover still
            // fills the image view.
            Glide.with(binding.root.context)
                .load(bookable.coverImage)
                .placeholder(R.drawable.service_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.service_placeholder)
                .into(binding.image)

            // Slots are rebound on every full bind, so a recycled card never keeps the slot texts
            // of an earlier item.
            bindSlots(bookable.upcomingSlots)
        }

        /**
         * At most three slots are bound. When slots is null or has fewer entries, the remaining
         * slot views are emptied (the card's slot group keeps all three shown).
         */
        fun bindSlots(slots: List<BookableSlot>?) {
            slots?.getOrNull(0)?.let {
                SlotBinder.bind(binding.slot1.text, it)
            } ?: binding.slot1.text.setText("")
            slots?.getOrNull(1)?.let {
                SlotBinder.bind(binding.slot2.text, it)
            } ?: binding.slot2.text.setText("")
            slots?.getOrNull(2)?.let {
                SlotBinder.bind(binding.slot3.text, it)
            } ?: binding.slot3.text.setText("")
        }
    }
}
