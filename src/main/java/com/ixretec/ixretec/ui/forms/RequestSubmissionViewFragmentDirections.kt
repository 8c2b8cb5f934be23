/*
 * Builds the navigation actions that lead away from the request submission view. Each private data
 * class pairs one action ID with its arguments and packs them into a fresh Bundle every time
 * arguments is read. The companion factories are the only way to create these actions, and they
 * return them as plain NavDirections for navigation.
 */
package com.ixretec.ixretec.ui.forms

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixretec.ixretec.api.model.WorkflowTransition
import com.chainelsbv.ixretec.geldersepoort.R
import java.io.Serializable

class RequestSubmissionViewFragmentDirections private constructor() {
  private data class ActionRequestSubmissionViewFragmentToCreateSubmissionFragment(
    val formId: String,
    val submissionId: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_requestSubmissionViewFragment_to_createSubmissionFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("formId", this.formId)
        // A null submissionId is still stored under its key, so the receiving side finds the key
        // present with a null value.
        result.putString("submissionId", this.submissionId)
        return result
      }
  }

  private data class ActionRequestSubmissionViewFragmentToRequestSubmissionApprovalStatusBottomSheet(
    val submissionId: String
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_requestSubmissionViewFragment_to_requestSubmissionApprovalStatusBottomSheet

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("submissionId", this.submissionId)
        return result
      }
  }

  private data class ActionRequestSubmissionViewFragmentToConfirmWorkflowStatusDialog(
    val workflowTransition: WorkflowTransition,
    val submissionId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_requestSubmissionViewFragment_to_confirmWorkflowStatusDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // This type check runs each time arguments is read. WorkflowTransition goes in as a
        // Parcelable if it implements Parcelable, and otherwise as a Serializable. If it is
        // neither, reading arguments throws UnsupportedOperationException, even though building
        // the action succeeded.
        if (Parcelable::class.java.isAssignableFrom(WorkflowTransition::class.java)) {
          result.putParcelable("workflowTransition", this.workflowTransition as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WorkflowTransition::class.java)) {
          result.putSerializable("workflowTransition", this.workflowTransition as Serializable)
        } else {
          throw UnsupportedOperationException(WorkflowTransition::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // submissionId is only added after the transition has been stored without throwing.
        result.putString("submissionId", this.submissionId)
        return result
      }
  }

  private data class ActionRequestSubmissionViewFragmentToNestedReplyFragmentRequestSubmission(
    val replyId: String,
    val focusReplyField: Boolean,
    val submissionId: String
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_requestSubmissionViewFragment_to_nestedReplyFragmentRequestSubmission

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("replyId", this.replyId)
        result.putBoolean("focusReplyField", this.focusReplyField)
        result.putString("submissionId", this.submissionId)
        return result
      }
  }

  /**
   * The factories hide the concrete classes. Because those are data classes, two actions built
   * from equal arguments compare equal.
   */
  companion object {
    fun actionRequestSubmissionViewFragmentToCreateSubmissionFragment(formId: String,
        submissionId: String?): NavDirections =
        ActionRequestSubmissionViewFragmentToCreateSubmissionFragment(formId, submissionId)

    fun actionRequestSubmissionViewFragmentToRequestSubmissionApprovalStatusBottomSheet(
        submissionId: String): NavDirections =
        ActionRequestSubmissionViewFragmentToRequestSubmissionApprovalStatusBottomSheet(submissionId)

    fun actionRequestSubmissionViewFragmentToConfirmWorkflowStatusDialog(
        workflowTransition: WorkflowTransition, submissionId: String): NavDirections =
        ActionRequestSubmissionViewFragmentToConfirmWorkflowStatusDialog(workflowTransition, submissionId)

    fun actionRequestSubmissionViewFragmentToNestedReplyFragmentRequestSubmission(replyId: String,
        focusReplyField: Boolean, submissionId: String): NavDirections =
        ActionRequestSubmissionViewFragmentToNestedReplyFragmentRequestSubmission(replyId,
        focusReplyField, submissionId)
  }
}
