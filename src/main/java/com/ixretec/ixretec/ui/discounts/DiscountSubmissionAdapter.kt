/*
 * Shows a paged list of discount submissions, each row with its title, creation date and a state
 * label that appears only once the submission's expiration date has passed. Paging diffs rely on
 * the submission's own id and content comparisons. Each view holder styles the label once when it
 * is created and installs a click handler. At click time, that handler looks up the item at the
 * row's current position and passes it, with the row view, to the listener.
 */
package com.ixretec.ixretec.ui.discounts

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.DiscountRowBinding
import app.datetime.DateTimeUtils.createLocalizedFormat
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.DiscountSubmission
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import java.util.Calendar

class DiscountSubmissionAdapter(val listener: SubmissionClickListener) : PagingDataAdapter<DiscountSubmission, DiscountSubmissionAdapter.DiscountSubmissionViewHolder>(object : DiffUtil.ItemCallback<DiscountSubmission>() {
    override fun areItemsTheSame(oldItem: DiscountSubmission, newItem: DiscountSubmission): Boolean {
        // Matching ids mark the same item, so DiffUtil rebinds a changed submission in place
        // instead of removing and reinserting it.
        return oldItem.areIdsEqual(newItem)
    }

    override fun areContentsTheSame(oldItem: DiscountSubmission, newItem: DiscountSubmission): Boolean {
        return oldItem.areContentsEqual(newItem)
    }
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountSubmissionViewHolder {
        val binding = DiscountRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DiscountSubmissionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DiscountSubmissionViewHolder, position: Int) {
        val submission = getItem(position)
        // A null item, such as a paging placeholder, is skipped, so the holder keeps whatever it
        // last showed.
        if (submission != null) holder.bind(submission)
    }

    inner class DiscountSubmissionViewHolder(
            private val binding: DiscountRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The label's background must be a GradientDrawable or this cast throws. Its colors don't
         * depend on the item, so they are set once per holder rather than on every bind.
         */
        init {
            (binding.discountState.background as GradientDrawable).apply {
                val color = binding.root.context.resolveThemeAttribute(R.attr.colorNegativeLighter)
                setColor(color)
                setStroke(1, color)
            }
            binding.discountState.setTextColor(binding.root.context.resolveThemeAttribute(R.attr.colorNegativeDark))
            binding.discountState.background = binding.discountState.background
            binding.root.setOnClickListener {
                // The position is read when the click happens rather than captured in bind, so a
                // row shifted by a paging update still reports its current item. NO_POSITION, for
                // example during a pending layout or after removal, ignores the click.
                bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { getItem(it) }?.let { submission ->
                    listener.onSubmissionClicked(submission, binding.root)
                }
            }
        }

        fun bind(discount: DiscountSubmission) {
            // The transition name is unique per submission, for example id 42 gives "card_42". It
            // is set on the same root view that the click handler passes to the listener.
            ViewCompat.setTransitionName(binding.root, "card_${discount.id}")
            binding.discountTitle.text = fromHtmlWithBullets(discount.title)
            binding.discountCreationDate.text = createLocalizedFormat("dd-MM-yyyy").format(discount.createdAt)

            // A date equal to the current instant is not after it, so it counts as expired. A null
            // expiration date is never expired and hides the label.
            val isExpired = discount.expirationDate?.let { !it.after(Calendar.getInstance().time) } ?: false
            if (isExpired) {
                binding.discountState.show()
            } else {
                binding.discountState.hide()
            }
        }
    }

}
