/*
 * Shows paged discounts as notched cards and reports taps back through a DiscountItemListener. The
 * PagingDataAdapter diffs items with Discount's own id, content and payload comparisons. A change
 * that comes with a favorite payload therefore arrives as a Bundle, and only the heart is rebound
 * instead of the whole card. Each view holder shapes its card once when created and wires the
 * favorite and card clicks. At click time it looks the item up by adapter position rather than
 * keeping a bound Discount.
 */
package com.ixretec.ixretec.ui.discounts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.ixretec.ixretec.api.model.Discount
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.util.dpToPixels
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import app.binding.DiscountCardBinding
import app.ui2.NotchEdgeTreatment
import app.ui2.hide
import app.ui2.show

class DiscountListAdapter(val listener: DiscountItemListener) :
    PagingDataAdapter<Discount, DiscountListAdapter.DiscountViewHolder>(object :
        DiffUtil.ItemCallback<Discount>() {
        override fun areItemsTheSame(oldItem: Discount, newItem: Discount): Boolean =
            oldItem.areIdsEqual(newItem)

        override fun areContentsTheSame(oldItem: Discount, newItem: Discount): Boolean =
            oldItem.areContentsEqual(newItem)

        /**
         * The payload returned here is what the three-argument onBindViewHolder later reads as a
         * Bundle carrying a change_favorite key.
         */
        override fun getChangePayload(oldItem: Discount, newItem: Discount): Any? =
            oldItem.getChangePayload(newItem)
    }) {

    override fun onBindViewHolder(
        holder: DiscountViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // An empty payload list means a full rebind; otherwise only the first payload is
        // inspected.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Partial update: only the favorite state is carried in the payload
            val bundle = payloads[0] as Bundle
            // Keys other than change_favorite in the payload bundle are ignored.
            if (bundle.containsKey("change_favorite"))
                holder.setFavorite(bundle.getBoolean("change_favorite"))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountViewHolder {
        val binding = DiscountCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DiscountViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DiscountViewHolder, position: Int) {
        // getItem returns null for a placeholder whose page has not loaded yet; such a row is not
        // bound.
        getItem(position)?.let { holder.bind(it) }
    }

    inner class DiscountViewHolder(private val binding: DiscountCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The card shape does not depend on the item, so it is built once per holder rather than
         * on every bind.
         */
        init {
            with(binding.root.context) {
                // The top and bottom edges use the same two dp sizes and differ only in the
                // boolean flag; all four corners are rounded at 8 dp.
                val topEdge = NotchEdgeTreatment(dpToPixels(32f), dpToPixels(78f), true)
                val bottomEdge =
                    NotchEdgeTreatment(dpToPixels(32f), dpToPixels(78f), false)
                binding.card.shapeAppearanceModel =
                    ShapeAppearanceModel.builder().setTopEdge(topEdge).setBottomEdge(bottomEdge)
                        .setAllCorners(RoundedCornerTreatment())
                        .setAllCornerSizes(dpToPixels(8f).toFloat()).build()
            }
            binding.favoriteButton.setOnClickListener(this::onFavoriteClicked)
            binding.root.setOnClickListener(this::onCardClicked)
        }

        private fun onFavoriteClicked(view: View) {
            // The shown heart says what to toggle: the item keeps its old flag until the list has
            // reloaded after an earlier tap.
            bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { getItem(it) }?.let {
                listener.onDiscountFavoriteToggled(it.copy(isFavorite = binding.favoriteButton.isChecked))
            }
            // The toggle runs after the listener call, so the copy passed on carries the state
            // shown before the tap. The button then shows the new state until a full bind or
            // favorite payload overwrites it.
            binding.favoriteButton.toggle()
        }

        private fun onCardClicked(view: View) {
            // While the holder is detached or the layout is changing, the position is NO_POSITION
            // and the click is dropped.
            bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { getItem(it) }?.let {
                listener.onDiscountCardClicked(
                    it,
                    binding.card
                )
            }
        }

        fun bind(discount: Discount) {
            // The transition name is unique per discount id, so each card view passed to
            // onDiscountCardClicked can be told apart.
            ViewCompat.setTransitionName(binding.card, "card_${discount.id}")
            binding.title.text = discount.title.fromHtmlWithBullets()
            binding.description.text = discount.description.fromHtmlWithBullets()

            val context: Context = binding.root.context
            Profile.loadCompanyImage(
                context, discount.fromMember,
                binding.companyLogo.companyLogo, Profile.Size.SMALL
            )
            val name = discount.fromMember.name
            binding.companyLogo.name.text = name.fromHtmlWithBullets()
            val addressLine = discount.fromMember.addressLine
            binding.companyLogo.subTitle.text = addressLine.fromHtmlWithBullets()

            // Holders are reused, so both branches set visibility explicitly; dropping one branch
            // would keep the label state of a previously bound discount.
            if (discount.isNew) {
                binding.newLabel.show()
            } else {
                binding.newLabel.hide()
            }
            // Null and empty terms both hide the asterisk.
            if (!discount.terms.isNullOrEmpty()) {
                binding.termsAsterisk.show()
            } else {
                binding.termsAsterisk.hide()
            }

            setFavorite(discount.isFavorite)
        }

        /**
         * Shared by the full bind and by the favorite-only payload path.
         */
        fun setFavorite(isFavorite: Boolean) {
            binding.favoriteButton.isChecked = isFavorite
        }
    }
}
