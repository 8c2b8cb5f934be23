/*
 * Builds the navigation action from the all-submissions screen to one submission's view: the
 * companion factory wraps a submission id and a nullable origin in a private NavDirections, whose
 * getter packs both into a Bundle under "submissionId" and "origin".
 */
package com.ixretec.ixretec.ui.forms

import android.os.Bundle
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class AllMySubmissionsFragmentDirections {
  private data class ActionAllMySubmissionsFragmentToRequestSubmissionViewFragment(
    public val submissionId: String,
    public val origin: String?,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_allMySubmissionsFragment_to_requestSubmissionViewFragment

    /**
     * A new Bundle is built on every read, and a null origin is still stored under its key.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("submissionId", this.submissionId)
        result.putString("origin", this.origin)
        return result
      }
  }

  public companion object {
    public fun actionAllMySubmissionsFragmentToRequestSubmissionViewFragment(submissionId: String,
        origin: String?): NavDirections =
        ActionAllMySubmissionsFragmentToRequestSubmissionViewFragment(submissionId, origin)

  }
}
