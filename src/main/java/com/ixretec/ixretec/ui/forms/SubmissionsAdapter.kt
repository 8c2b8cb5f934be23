/*
 * Feeds paged submissions into a RecyclerView in one of four row styles, chosen by two constructor
 * flags. PagingDataAdapter supplies the items, and the DiffUtil callback compares them first by id
 * and then by content. Each holder registers its click listener once, when it is created, and on a
 * click it fetches the current item by position and passes it to onClick along with a view. bind
 * fills in the text, icon or status and sets a transition name that contains the submission id.
 */
package com.ixretec.ixretec.ui.forms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ixretec.ixretec.api.model.RequestSubmission
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.util.StatusStyles
import com.chainelsbv.ixretec.geldersepoort.R
import app.binding.RequestItemBinding
import app.binding.RequestListItemBinding
import app.binding.RequestsSubmissionCardBinding as RequestsManageCardBinding
import app.binding.RequestsSubmissionCardBinding
import app.datetime.DateTimeUtils

/**
 * showAsCards and isManagePage fix the row layout for every item in this adapter; onClick receives
 * the submission and either the tapped row or the card root.
 */
internal class SubmissionsAdapter(
    private val showAsCards: Boolean,
    private val isManagePage: Boolean,
    private val onClick: (RequestSubmission, View) -> Unit
) : PagingDataAdapter<RequestSubmission, SubmissionsAdapter.SubmissionViewHolder>(object :
    DiffUtil.ItemCallback<RequestSubmission>() {
    /**
     * Two entries count as the same row when areIdsEqual holds; only then is areContentsTheSame
     * asked whether the row must be rebound.
     */
    override fun areItemsTheSame(
        oldItem: RequestSubmission,
        newItem: RequestSubmission
    ): Boolean {
        return oldItem.areIdsEqual(newItem)
    }

    override fun areContentsTheSame(
        oldItem: RequestSubmission,
        newItem: RequestSubmission
    ): Boolean {
        return oldItem.areContentsEqual(newItem)
    }
}) {

    override fun onBindViewHolder(holder: SubmissionViewHolder, position: Int) {
        // getItem returns null for a paging placeholder; in that case bind is skipped and the
        // holder keeps its old contents. The call also tells paging which position is in use,
        // which can trigger a page load.
        getItem(position)?.let { bookingRequest -> holder.bind(bookingRequest) }
    }

    // viewType is ignored, and the flags are checked in this order. For example, showAsCards=false
    // with isManagePage=true skips both card branches and yields ManageListItemViewHolder; with
    // both flags false the result is ListItemViewHolder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubmissionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when {
            // recent requests
            showAsCards && !isManagePage -> CardViewHolder(
                RequestsSubmissionCardBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            // RequestsManageCardBinding is an import alias of RequestsSubmissionCardBinding, so
            // this inflates the same layout as the card case and differs only in what bind writes.
            showAsCards && isManagePage -> ManageCardViewHolder(
                RequestsManageCardBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            // Manage list
            isManagePage -> ManageListItemViewHolder(
                RequestItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            // user list
            else -> ListItemViewHolder(
                RequestListItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }


    internal inner class ManageCardViewHolder(private val binding: RequestsManageCardBinding) :
        SubmissionViewHolder(binding) {
        /**
         * The listener is set once per holder, not on each bind, and the item is read at click
         * time from bindingAdapterPosition, so a recycled holder reports the submission it shows
         * now. Only the primary button reacts, and onClick gets the card root.
         */
        init {
            binding.reportPrimaryButton.setOnClickListener {
                getItem(bindingAdapterPosition)?.let { item ->
                    onClick(item, binding.root)
                }
            }
        }

        override fun bind(requestSubmission: RequestSubmission) {
            // The id makes each row's name distinct; for example, id 42 gives
            // booking_card_approval42.
            ViewCompat.setTransitionName(binding.root, "booking_card_approval${requestSubmission.id}")
            val form = requestSubmission.requestForm
            binding.title.text = HtmlUtils.fromHtmlWithBullets(form.name)
            binding.subTitle.text = requestSubmission.submissionPrefixNumber
            binding.icon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    form.getIconRes(itemView.context)
                )
            )

            // Manage cards show the company name, where user cards show fixed text.
            binding.text.text =
                HtmlUtils.fromHtmlWithBullets(requestSubmission.company.name)
        }
    }

    internal inner class CardViewHolder(private val binding: RequestsSubmissionCardBinding) :
        SubmissionViewHolder(binding) {
        init {
            binding.reportPrimaryButton.setOnClickListener {
                getItem(bindingAdapterPosition)?.let { item ->
                    onClick(item, binding.root)
                }
            }
        }

        override fun bind(requestSubmission: RequestSubmission) {
            ViewCompat.setTransitionName(binding.root, "booking_card${requestSubmission.id}")
            val form = requestSubmission.requestForm
            binding.title.text = HtmlUtils.fromHtmlWithBullets(form.name)
            binding.subTitle.text = requestSubmission.submissionPrefixNumber
            binding.icon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    form.getIconRes(itemView.context)
                )
            )

            // The body is the same string resource for every submission.
            binding.text.text = itemView.context.getString(R.string.submissions_awaiting_user_descr)
        }
    }


    internal inner class ListItemViewHolder(private val binding: RequestListItemBinding) :
        SubmissionViewHolder(binding) {
        init {
            // The whole row is the click target, and the clicked root view is passed to onClick.
            binding.root.setOnClickListener {
                getItem(bindingAdapterPosition)?.let { item ->
                    onClick(item, it)
                }
            }
        }

        override fun bind(requestSubmission: RequestSubmission) {
            ViewCompat.setTransitionName(binding.root, "submission${requestSubmission.id}")

            binding.formName.text =
                HtmlUtils.fromHtmlWithBullets(requestSubmission.requestForm.name)

            // A new formatter is created on every bind; the pattern gives day-month-year with
            // 24-hour time.
            binding.createdAt.text = DateTimeUtils.createLocalizedFormat("dd-MM-yyyy HH:mm")
                .format(requestSubmission.createdAt)

            binding.bookingNumber.text = requestSubmission.submissionPrefixNumber


            StatusStyles.applyWorkflowStatus(
                binding.approvalState,
                requestSubmission.status
            )
        }
    }

    // Unlike ListItemViewHolder, this row shows the company name and logo instead of the creation
    // date.
    internal inner class ManageListItemViewHolder(private val binding: RequestItemBinding) :
        SubmissionViewHolder(binding) {
        init {
            binding.root.setOnClickListener {
                getItem(bindingAdapterPosition)?.let { item ->
                    onClick(item, it)
                }
            }
        }

        override fun bind(requestSubmission: RequestSubmission) {
            ViewCompat.setTransitionName(binding.root, "submission${requestSubmission.id}")

            binding.formName.text =
                HtmlUtils.fromHtmlWithBullets(requestSubmission.requestForm.name)
            binding.companyName.text =
                HtmlUtils.fromHtmlWithBullets(requestSubmission.company.name)

            binding.bookingNumber.text = requestSubmission.submissionPrefixNumber
            Profile.loadCompanyImage(
                binding.root.context,
                requestSubmission.company,
                binding.companyLogo,
                Profile.Size.SMALL
            )

            StatusStyles.applyWorkflowStatus(binding.approvalState, requestSubmission.status)
        }
    }

    // Takes the binding only to hand its root view to RecyclerView; each subclass keeps its own
    // typed binding for use in bind.
    internal abstract class SubmissionViewHolder(view: ViewBinding) :
        RecyclerView.ViewHolder(view.root) {
        abstract fun bind(requestSubmission: RequestSubmission)
    }
}
