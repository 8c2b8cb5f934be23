/*
 * Builds the navigation directions leaving the issue screen. One is an argument-free action to the
 * replies tab description; the other goes to the nested reply screen and carries a reply id and a
 * focus flag. The private constructor leaves the companion factories as the only way to obtain
 * them.
 */
package com.ixretec.ixretec.ui.issuereporting

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class ViewIssueDirections private constructor() {
    private data class ActionMessageFragmentToNestedReplyIssueFragment(
        val replyId: String,
        val focusReplyField: Boolean
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_messageFragment_to_nestedReplyIssueFragment

        /**
         * Builds a fresh Bundle on every read, storing the reply id and the focus flag under the
         * keys replyId and focusReplyField.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("replyId", this.replyId)
            result.putBoolean("focusReplyField", this.focusReplyField)
            return result
        }
    }

    companion object {
        fun openIssueRepliesTabDescription(): NavDirections =
            ActionOnlyNavDirections(R.id.action_issueFragment_to_issueRepliesTabDescriptionFragment)

        fun openNestedReply(replyId: String, focusReplyField: Boolean): NavDirections =
            ActionMessageFragmentToNestedReplyIssueFragment(replyId, focusReplyField)
    }
}
