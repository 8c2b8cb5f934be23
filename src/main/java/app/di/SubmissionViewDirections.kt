/*
 * Produces the navigation request for the global request submission view action, packing a
 * submission id and an optional origin into a new Bundle each time arguments is read.
 */
package app.di

import android.os.Bundle
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class SubmissionViewDirections private constructor() {
  companion object {
    public fun toRequestSubmissionView(submissionId: String, origin: String?): NavDirections =
        RequestSubmissionViewAction(submissionId, origin)

  }

  private data class RequestSubmissionViewAction(
    private val submissionId: String,
    private val origin: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_requestSubmissionViewFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("submissionId", this.submissionId)
        // origin may be null, and putString stores it anyway, so the key exists even when no
        // origin was given.
        result.putString("origin", this.origin)
        return result
      }

    override fun toString(): String =
        "ActionGlobalRequestSubmissionViewFragment(submissionId=" + submissionId +
            ", origin=" + origin + ")"
  }
}
