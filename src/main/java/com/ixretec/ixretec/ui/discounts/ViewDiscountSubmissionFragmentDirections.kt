/*
 * Builds the one action from the submission detail screen to the nested reply screen. It packs the
 * reply id and a flag, kept as a primitive boolean, that asks the destination to focus its reply
 * field.
 */
package com.ixretec.ixretec.ui.discounts

import android.os.Bundle
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class ViewDiscountSubmissionFragmentDirections private constructor() {
    private data class ActionViewDiscountSubmissionFragmentToNestedReplyFragmentDiscountSubmission(
        val replyId: String,
        val focusReplyField: Boolean
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_viewDiscountSubmissionFragment_to_nestedReplyFragmentDiscountSubmission

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("replyId", this.replyId)
                // A boolean is never null, so this key always carries true or false.
                result.putBoolean("focusReplyField", this.focusReplyField)
                return result
            }
    }

    companion object {
        fun actionToNestedReplyFragment(replyId: String, focusReplyField: Boolean): NavDirections = ActionViewDiscountSubmissionFragmentToNestedReplyFragmentDiscountSubmission(replyId, focusReplyField)
    }
}
