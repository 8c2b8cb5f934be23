/*
 * Shows paged Booking items in a RecyclerView, either as cards or as compact rows, depending on a
 * flag fixed at construction. Paging diffs compare items by id first, then by contents, using
 * Booking's own comparison methods. Each holder sets its click listener once and looks up the
 * booking by position at tap time, so a recycled holder reports the booking it currently shows.
 */
package com.ixretec.ixretec.ui.booking

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.BookingCardBinding
import app.binding.ItemBookingListBinding
import app.ui2.hide
import app.ui2.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ixretec.ixretec.api.model.Booking
import com.ixretec.ixretec.util.StatusStyles
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * showAsCards is read for every new holder, so one adapter never mixes cards and rows. onClick
 * receives the booking and the tapped root view.
 */
class BookingListAdapter(
    private val showAsCards: Boolean,
    private val onClick: (Booking, View) -> Unit,
) :
    PagingDataAdapter<Booking, BookingListAdapter.BookingViewHolder>(
        object : DiffUtil.ItemCallback<Booking>() {

            override fun areItemsTheSame(oldItem: Booking, newItem: Booking) =
                oldItem.areIdsEqual(newItem)

            override fun areContentsTheSame(oldItem: Booking, newItem: Booking) =
                oldItem.areContentsEqual(newItem)
        }
    ) {

    // getItem returns null for a placeholder while a page loads. Then bind is skipped and the
    // holder keeps whatever it last showed.
    override fun onBindViewHolder(holder: BookingViewHolder, position: Int) =
        getItem(position)?.let { holder.bind(it) } ?: Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (showAsCards) {
            CardViewHolder(BookingCardBinding.inflate(inflater, parent, false))
        } else {
            RowViewHolder(ItemBookingListBinding.inflate(inflater, parent, false))
        }
    }

    private fun getBookingAt(position: Int) = getItem(position)

    // The item is fetched again at click time, and an unloaded placeholder triggers no callback.
    private fun handleClick(position: Int, view: View) {
        getBookingAt(position)?.let { onClick(it, view) }
    }

    abstract inner class BookingViewHolder(view: ViewBinding) : RecyclerView.ViewHolder(view.root) {

        init {
            // bindingAdapterPosition is read when clicked, not when bound. It is NO_POSITION while
            // the item is being removed or its position is pending, and then the tap is ignored.
            view.root.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) handleClick(position, it)
            }
        }

        abstract fun bind(booking: Booking)
    }

    inner class CardViewHolder(private val binding: BookingCardBinding) :
        BookingViewHolder(binding) {

        init {
            // The cast requires the ongoing badge's background to be a GradientDrawable, or it
            // throws ClassCastException. This styling depends on no booking, so it runs once per
            // holder rather than per bind.
            val background = binding.ongoing.background as GradientDrawable
            val color = binding.root.context.resolveThemeAttribute(R.attr.colorPositiveLighter)
            background.setColor(color)
            // A stroke width of 1 is in pixels. The stroke uses the fill colour, so the border
            // doesn't stand out.
            background.setStroke(1, color)
            binding.ongoing.setTextColor(
                binding.root.context.resolveThemeAttribute(
                    R.attr.colorPositiveDark
                )
            )
            binding.ongoing.background = background
        }

        override fun bind(booking: Booking) {
            // The id in the transition name keeps each card's shared-element name unique. Rows use
            // the prefix "booking" instead.
            ViewCompat.setTransitionName(binding.root, "booking_card${booking.id}")

            val bookable = booking.bookable

            binding.name.text = bookable.name.fromHtmlWithBullets()
            binding.category.text = bookable.category.name.fromHtmlWithBullets()
            binding.categoryIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, bookable.category.getIconRes(itemView.context)))
            binding.bookingInfo.text = booking.formattedDate

            // Cards show the approval badge only for PENDING, while rows defer to
            // shouldShowApprovalState.
            if (booking.approvalState == Booking.ApprovalState.PENDING) {
                binding.approvalState.show()
                StatusStyles.applyApprovalState(binding.approvalState, booking.approvalState)
            } else {
                // Hiding is needed because holders are recycled. Otherwise a badge from an earlier
                // pending booking would stay visible.
                binding.approvalState.hide()
            }

            if (booking.isOngoing()) binding.ongoing.show() else binding.ongoing.hide()

            // The same drawable is used while loading and on error, so a failed cover looks like
            // one still loading. Glide ties the request to the ImageView, replacing any earlier
            // load into this recycled view.
            Glide.with(itemView.context)
                .load(bookable.coverImage)
                .placeholder(R.drawable.service_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.service_placeholder)
                .into(binding.image)
        }
    }

    inner class RowViewHolder(private val binding: ItemBookingListBinding) :
        BookingViewHolder(binding) {

        override fun bind(booking: Booking) {
            ViewCompat.setTransitionName(binding.root, "booking${booking.id}")

            val bookable = booking.bookable
            binding.name.text = bookable.name.fromHtmlWithBullets()
            binding.bookingInfo.text = booking.formattedDate
            // Rows show the booking number but no image, category or ongoing badge.
            binding.bookingNumber.text = booking.bookingPrefixNumber

            if (booking.shouldShowApprovalState()) {
                binding.approvalState.show()
                StatusStyles.applyApprovalState(binding.approvalState, booking.approvalState)
            } else {
                binding.approvalState.hide()
            }
        }
    }
}
