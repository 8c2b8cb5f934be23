/*
 * Suspends while collecting the company view model's reply-deleted events into
 * ReplyDeletedCollector, until the flow completes or the caller is cancelled.
 */
package com.ixretec.ixretec.ui.messages

class ReplyDeletedCoroutine(
    private val fragment: MessageFragment
) {
    suspend fun execute() {
        fragment.companyViewModel.replyDeletedEvents().collect(ReplyDeletedCollector(fragment))
    }
}
