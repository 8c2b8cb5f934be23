/*
 * Builds the NavDirections for the actions leaving the forms home fragment. Three actions carry no
 * arguments and use ActionOnlyNavDirections. The create-submission and submission-view actions use
 * private data classes that put their fields into a Bundle under fixed keys. The submissionId and
 * origin keys match the ones FormsAnalyticsEventMapper reads.
 */
package com.ixretec.ixretec.ui.forms

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class RequestFormsDirections private constructor() {
  private data class ActionRequestFormsHomeFragmentToCreateSubmissionFragment(
    val formId: String,
    val submissionId: String?
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_requestFormsHomeFragment_to_createSubmissionFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read. A null submissionId is still stored under its key,
        // as null.
        val result = Bundle()
        result.putString("formId", this.formId)
        result.putString("submissionId", this.submissionId)
        return result
      }
  }

  private data class ActionRequestFormsHomeFragmentToRequestSubmissionViewFragment(
    val submissionId: String,
    val origin: String?
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_requestFormsHomeFragment_to_requestSubmissionViewFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("submissionId", this.submissionId)
        result.putString("origin", this.origin)
        return result
      }
  }

  companion object {
    fun toAllManageSubmissions(): NavDirections =
        ActionOnlyNavDirections(R.id.action_requestFormsHomeFragment_to_allManageSubmissionsFragment)

    fun toAllMySubmissions(): NavDirections =
        ActionOnlyNavDirections(R.id.action_requestFormsHomeFragment_to_allMySubmissionsFragment)

    /**
     * For example, toCreateSubmission("42") yields formId "42" and a null submissionId.
     */
    fun toCreateSubmission(formId: String, submissionId: String? = null): NavDirections =
        ActionRequestFormsHomeFragmentToCreateSubmissionFragment(formId, submissionId)

    fun toServiceDescription(): NavDirections =
        ActionOnlyNavDirections(R.id.action_requestFormsHomeFragment_to_requestFormsServiceDescriptionBottomSheet)

    /**
     * origin must be passed explicitly, even when it is null, because it has no default.
     */
    fun toSubmissionView(submissionId: String, origin: String?): NavDirections =
        ActionRequestFormsHomeFragmentToRequestSubmissionViewFragment(submissionId, origin)
  }
}
