/*
 * Builds the navigation actions that leave the issue reporting screen. The filter dialog and write
 * actions carry no arguments. The issue action packs a message id and an origin into its arguments
 * bundle and implements value equality on those two fields.
 */
package com.ixretec.ixretec.ui.issuereporting

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixretec.ixretec.ui.messages.MessageFragment
import com.chainelsbv.ixretec.geldersepoort.R
import java.io.Serializable

class IssueReportingDirections {
    private class ActionIssueReportingToIssue(
            private val messageId: String,
            private val origin: MessageFragment.Origin
    ) : NavDirections {
        override val actionId: Int = R.id.action_issueReportingFragment_to_issueFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("messageId", this.messageId)
                // The origin is stored as a Parcelable if its type implements Parcelable, and
                // otherwise as a Serializable. If it implements neither, the bundle holds only
                // messageId.
                if (Parcelable::class.java.isAssignableFrom(MessageFragment.Origin::class.java)) {
                    result.putParcelable("origin", origin as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MessageFragment.Origin::class.java)) {
                    result.putSerializable("origin", origin as Serializable)
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionIssueReportingToIssue) return false

            if (messageId != other.messageId) return false
            if (origin != other.origin) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same two fields that equals compares, so equal actions produce equal
            // hashes.
            return 31 * messageId.hashCode() + origin.hashCode()
        }

        override fun toString() = "ActionIssueReportingFragmentToIssueFragment(messageId=" +
                "$messageId" + ", " +
                "origin=" + "$origin" +
                ")"
    }

    /**
     * Because the companion object is named, Java callers reach these factories as
     * IssueReportingDirections.IssueReportingActions.
     */
    companion object IssueReportingActions {
        fun toIssueFilterDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_issueReportingFragment_to_issueFilterDialogFragment)

        fun toIssue(messageId: String, origin: MessageFragment.Origin): NavDirections = ActionIssueReportingToIssue(messageId, origin)

        fun toIssueWrite(): NavDirections = ActionOnlyNavDirections(R.id.action_issueReportingFragment_to_issueWriteFragment)
    }
}
