/*
 * Shows a paged list of store bans as clickable cards. DiffUtil matches cards by id and compares
 * their contents, so paging updates only rebind rows that changed. Each holder fills the name,
 * type label, end date, company, watermark and photo in bind. Taps are passed to the constructor
 * callback together with the tapped view. watermarkText is shared by all cards, and setting it
 * rebinds every row.
 */
package com.ixretec.ixretec.ui.storeban

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixretec.ixretec.api.model.Gender
import com.ixretec.ixretec.api.model.Storeban
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import app.binding.StoreBanCardBinding
import app.datetime.DateTimeUtils
import androidx.paging.PagingDataAdapter

class StorebanAdapter(
    private val onClickListener: (Storeban, View) -> Unit
) : PagingDataAdapter<Storeban, StorebanAdapter.BanViewHolder>(
    object : DiffUtil.ItemCallback<Storeban>() {
        /**
         * Rows count as the same item when their ids match, and contents equality decides whether
         * that row is rebound.
         */
        override fun areContentsTheSame(oldItem: Storeban, newItem: Storeban) = oldItem.areContentsEqual(newItem)
        override fun areItemsTheSame(oldItem: Storeban, newItem: Storeban) = oldItem.areIdsEqual(newItem)
    }
) {

    // All cards read this one value in bind, so a change affects every row; that is why the setter
    // refreshes the whole list rather than single items.
    var watermarkText: String = ""
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: BanViewHolder, position: Int) {
        // getItem returns null for a placeholder row, and then bind is skipped, so the holder
        // keeps whatever it showed before.
        this.getItem(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BanViewHolder {
        val binding = StoreBanCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BanViewHolder(binding)
    }

    inner class BanViewHolder(private val binding: StoreBanCardBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is set once per holder. It looks up the item at tap time, so a recycled
            // holder reports the ban it shows now. NO_POSITION, for example a row removed before
            // layout, is ignored.
            binding.root.setOnClickListener { view ->
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                this@StorebanAdapter.getItem(position)
                    ?.let { onClickListener(it, view) }
            }
        }

        fun bind(ban: Storeban) {
            // Each card gets its own transition name, for example "ban_42" for id 42, so a
            // shared-element transition from the clicked view can find it.
            ViewCompat.setTransitionName(binding.root, "ban_${ban.id}")
            
            binding.name.text = HtmlUtils.fromHtmlWithBullets(ban.person.getFullName())

            binding.typeLabel.text = ban.banTypeLabel
            binding.typeLabel.setBackgroundColor(ban.banType.getColor(itemView.context))

            // The end date uses a localized day, month-name and year pattern and is inserted into
            // the until_time string.
            val date = DateTimeUtils.createLocalizedFormat("dd MMMM yyyy").format(ban.endDate)
            binding.endDate.text = itemView.context.getString(R.string.until_time, date)

            (binding.companyName.background as GradientDrawable).apply {
                val color = binding.root.context.resolveThemeAttribute(R.attr.colorNeutralLighter)
                setColor(color)
                setStroke(1, color)
            }.let { binding.companyName.background = it }

            binding.companyName.setTextColor(
                binding.root.context.resolveThemeAttribute(R.attr.colorNeutralDark)
            )
            binding.companyName.text = HtmlUtils.fromHtmlWithBullets(ban.bannedAtCompany.name)
            binding.watermark.text = itemView.context.getString(R.string.alert_image_warning, watermarkText)
            // The watermark appears only over a real photo, not over the gender placeholder.
            binding.watermark.visibility = if (ban.person.image == null) View.GONE else View.VISIBLE

            // FEMALE gets the woman drawable, and every other gender value gets the man drawable.
            val placeholderImage = if (ban.person.gender == Gender.FEMALE) {
                R.drawable.woman
            } else {
                R.drawable.man
            }

            // Glide loads into the ImageView and replaces any earlier request on a recycled view.
            // A null image leaves the placeholder shown.
            Glide.with(itemView.context)
                .load(ban.person.image)
                .placeholder(placeholderImage)
                .centerCrop()
                .into(binding.image)
        }
    }
}
