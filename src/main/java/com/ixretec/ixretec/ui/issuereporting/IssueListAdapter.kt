/*
 * Binds a paged list of issues to list rows, showing each issue's company logo, title, number,
 * optional status badge, reporter, optional location and creation date. The diff callback treats
 * issues with equal ids as the same item and uses content equality to decide whether a row must be
 * rebound. A tap on a row is resolved back to the current item by adapter position and handed to
 * the IssueActionListener together with the row's root view.
 */
package com.ixretec.ixretec.ui.issuereporting

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.IssueListItemBinding
import com.ixretec.ixretec.api.model.IssueLocationType
import com.ixretec.ixretec.api.model.IssueV2
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.util.StatusStyles
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import app.datetime.DateTimeUtils
import app.ui2.hide
import app.ui2.show

class IssueListAdapter(
        private val context: Context,
        private val actionListener: IssueActionListener

) : PagingDataAdapter<IssueV2, IssueListAdapter.IssueViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = IssueListItemBinding.inflate(layoutInflater, parent, false)
        return IssueViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IssueViewHolder, position: Int) {
        getItem(position)?.let { issue -> holder.bind(issue) }
    }

    inner class IssueViewHolder(
            private val binding: IssueListItemBinding

    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is set once per holder rather than on every bind, so the clicked item
            // must be looked up at click time.
            binding.root.setOnClickListener { view -> onItemClicked(this@IssueListAdapter, this, view) }
        }

        private fun onItemClicked(adapter: IssueListAdapter, holder: IssueViewHolder, view: View) {
            // NO_POSITION occurs when the holder has been removed or its data is waiting for an
            // update, and the click is then ignored.
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            adapter.getItem(position)?.let { issue ->
                actionListener.onIssueClicked(issue, binding.root)
            }
        }

        fun bind(issue: IssueV2) {
            // The transition name is unique per issue id, so a shared element transition can find
            // this row; for example, id 42 gives message_42.
            ViewCompat.setTransitionName(binding.root, "message_" + issue.id)
            val context = binding.root.context

            Profile.loadCompanyImage(context, issue.company, binding.imageViewLogo, Profile.Size.MEDIUM)

            binding.textViewTitle.text = HtmlUtils.fromHtmlWithBullets(issue.title)
            binding.textViewIssueNumber.text = issue.fullIssueNumber

            // Status is shown only when the category supports it and a status exists. Otherwise
            // the view is made INVISIBLE rather than gone, so it keeps its space in the layout.
            if (issue.category.hasStatus && issue.status != null) {
                binding.textViewStatus.visibility = View.VISIBLE
                binding.textViewStatus.text = StatusStyles.issueStatusText(binding.root.context, issue.status)
                binding.textViewStatus.setTextColor(StatusStyles.issueColor(binding.root.context, issue.status, false))
                // mutate gives this view its own drawable state, so recoloring one badge does not
                // change the shared background of other rows. The background must be a
                // GradientDrawable for the cast to succeed.
                val background = binding.textViewStatus.getBackground().mutate() as GradientDrawable
                val backgroundColor = StatusStyles.issueColor(binding.root.context, issue.status, true)
                background.setColor(backgroundColor)
                background.setStroke(1, backgroundColor)
                binding.textViewStatus.setBackground(background)
            } else {
                binding.textViewStatus.visibility = View.INVISIBLE
            }

            val reporter = if (issue.account.name.isNotBlank()) {
                HtmlUtils.fromHtmlWithBullets(issue.account.name + " | " + issue.company.name)
            } else {
                HtmlUtils.fromHtmlWithBullets(issue.company.getName())
            }

            binding.textViewReporter.text = reporter

            // The location row appears only when the location type is not NONE and the location
            // string is non-null and non-empty.
            if (issue.locationType != IssueLocationType.NONE && issue.location != null && issue.location.length > 0) {
                binding.textViewTimeLocation.show()
                binding.textViewTimeLocation.text = HtmlUtils.fromHtmlWithBullets(issue.location)

                if (issue.locationType == IssueLocationType.GPS) {
                    val pinDrawable = AppCompatResources.getDrawable(this@IssueListAdapter.context, R.drawable.sc_pin)!!
                    DrawableCompat.setTint(pinDrawable, this@IssueListAdapter.context.resolveThemeAttribute(android.R.attr.textColorSecondary))
                    // The bounds are scaled to 60 percent of the intrinsic size, so a 40 by 40 pin
                    // becomes 24 by 24. setCompoundDrawables uses these bounds as given.
                    pinDrawable.setBounds(0, 0, (pinDrawable.intrinsicWidth * 0.6).toInt(), (pinDrawable.intrinsicHeight * 0.6).toInt())
                    binding.textViewTimeLocation.setCompoundDrawables(pinDrawable, null, null, null)
                } else {
                    // Clearing the drawables is needed because holders are recycled and may still
                    // carry the pin from an earlier GPS issue.
                    binding.textViewTimeLocation.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            } else {
                binding.textViewTimeLocation.hide()
            }

            val dateFormat = DateTimeUtils.createLocalizedFormat("dd-MM-yyyy")
            binding.textViewDate.text = dateFormat.format(issue.createdAt)
        }
    }

    companion object {
        private val DIFF_CALLBACK = object: DiffUtil.ItemCallback<IssueV2>() {
            override fun areContentsTheSame(oldItem: IssueV2, newItem: IssueV2): Boolean {
                return oldItem.areContentsEqual(newItem)
            }

            override fun areItemsTheSame(oldItem: IssueV2, newItem: IssueV2): Boolean {
                return oldItem.areIdsEqual(newItem)
            }
        }
    }
}
