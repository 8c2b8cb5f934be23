/*
 * Starts the view model's unattend request for one event and collects its resource stream into
 * UnattendFlowCollector. It suspends until that flow ends.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.api.model.Event

class UnattendCoroutine(
    private val fragment: MessageFragment,
    private val event: Event
) {
    suspend fun execute() {
        fragment.viewModel.unattendEvent(event).collect(UnattendFlowCollector(fragment))
    }
}
