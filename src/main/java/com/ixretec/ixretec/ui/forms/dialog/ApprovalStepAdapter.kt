/*
 * Shows each workflow approval step as a list row with its name, a status text and a status icon.
 * onCreateViewHolder inflates one row binding per holder, and onBindViewHolder hands each non-null
 * item to the holder's bind, which fills every field. The icon has no image logic of its own; the
 * step's state is encoded only in its enabled and selected flags.
 */
package com.ixretec.ixretec.ui.forms.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ApprovalStepBinding
import app.datetime.DateTimeUtils
import app.spinner2.ListAdapterBase
import com.ixretec.ixretec.api.model.ApprovalStepStatus
import com.ixretec.ixretec.api.model.WorkflowSubjectApprovalStep
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R

class ApprovalStepAdapter(context: Context) : ListAdapterBase<WorkflowSubjectApprovalStep, ApprovalStepAdapter.ApprovalStepViewHolder>(context) {

    override fun onBindViewHolder(holder: ApprovalStepViewHolder, position: Int) {
        // The item is nullable, so a null item leaves the holder as it was.
        val item = getItem(position)
        item?.let {
            holder.bind(item)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApprovalStepViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        return ApprovalStepViewHolder(ApprovalStepBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class ApprovalStepViewHolder(private val binding: ApprovalStepBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: WorkflowSubjectApprovalStep) {
            binding.approvalStepName.text = HtmlUtils.fromHtmlWithBullets(item.name)
            // The formatter is built again on every bind and shared by all approvals of this step.
            val datePattern = DateTimeUtils.createLocalizedFormat("dd-MM-yyyy HH:mm")
            // APPROVED has no status string of its own; its text comes only from the approvals
            // list below.
            if (item.status == ApprovalStepStatus.PENDING) {
                binding.approvalStepState.text = itemView.context.getString(R.string.approval_status_pending)
            } else if (item.status == ApprovalStepStatus.DECLINED) {
                binding.approvalStepState.text = itemView.context.getString(R.string.approval_status_declined)
            }
            // When there are approvals, their text replaces the pending or declined string set
            // above. Each approval becomes "account | company" plus its formatted time, followed
            // by <br />. Two approvals therefore give two HTML lines, which are parsed together.
            if (item.approvals.isNotEmpty()) {
                var text = ""
                for (approval in item.approvals) {
                    val label = approval.assignee.account.name + " | " + approval.assignee.company.name
                    val executedAtFormatted = datePattern.format(approval.approvalTime)
                    text += itemView.context.getString(R.string.approved_by_user_on, label, executedAtFormatted) + "<br />"
                }
                binding.approvalStepState.text = HtmlUtils.fromHtmlWithBullets(text)
            }
            // The order of these checks matters. A step that is partially approved but still
            // PENDING gets enabled=false, selected=true, not the pending pair. In full, the pairs
            // are: approved true/true, partial false/true, pending false/false, declined
            // true/false.
            if (item.status == ApprovalStepStatus.APPROVED) {
                binding.statusIcon.apply {
                    isEnabled = true
                    isSelected = true
                }
            } else if (item.isPartiallyApproved) {
                binding.statusIcon.apply {
                    isEnabled = false
                    isSelected = true
                }
            } else if (item.status == ApprovalStepStatus.PENDING) {
                binding.statusIcon.apply {
                    isEnabled = false
                    isSelected = false
                }
            } else if (item.status == ApprovalStepStatus.DECLINED) {
                binding.statusIcon.apply {
                    isEnabled = true
                    isSelected = false
                }
            }

        }
    }
}
