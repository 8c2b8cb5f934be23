/*
 * Requests unattending the event and collects the status flow with UnattendStatusCollector,
 * suspending until that flow completes.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.api.model.Event

class UnattendCollectCoroutine(private val fragment: JournalFragment, private val event: Event) {
    suspend operator fun invoke() {
        fragment.messageListViewModel.unattend(event)
            .collect(UnattendStatusCollector(fragment))
    }
}
