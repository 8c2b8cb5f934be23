/*
 * Invokable action that records a like on a reply. It logs a "like" analytics event with origin
 * "reply" and the reply ID, then asks the view model to like that reply.
 */
package com.ixretec.ixretec.ui.messages

import androidx.core.os.bundleOf
import com.ixretec.ixretec.api.model.Reply
import com.google.firebase.analytics.FirebaseAnalytics

class LikeReplyAction(
    private val fragment: MessageFragment,
    private val reply: Reply
) : () -> Unit {

    override fun invoke() {
        fragment.analytics.logEvent(
            "like",
            bundleOf("origin" to "reply", FirebaseAnalytics.Param.ITEM_ID to reply.id)
        )
        // The result goes to an observer that ignores every state. It is tied to the view
        // lifecycle, so LiveData removes it when the view is destroyed.
        fragment.viewModel.likeReplyResult(reply).observe(fragment.viewLifecycleOwner, LikeReplyNoOpObserver())
    }
}
