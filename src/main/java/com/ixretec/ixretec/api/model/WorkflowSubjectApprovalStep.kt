package com.ixretec.ixretec.api.model

import java.io.Serializable
import com.ixretec.ixretec.api.utils.ContentComparable

/**
 * A step of the approval flow of a request submission, with the approvals given so far.
 */
data class WorkflowSubjectApprovalStep(
    val name: String,
    val status: ApprovalStepStatus,
    val approvals: List<WorkflowSubjectApproval> = listOf()
) : ContentComparable, Serializable {

    /**
     * Still pending, but some of its approvers have approved already.
     */
    val isPartiallyApproved: Boolean
        get() = status == ApprovalStepStatus.PENDING && approvals.isNotEmpty()

    override fun areIdsEqual(other: ContentComparable): Boolean = other is WorkflowSubjectApprovalStep && other.name == name

    override fun areContentsEqual(other: ContentComparable): Boolean = other == this
}
