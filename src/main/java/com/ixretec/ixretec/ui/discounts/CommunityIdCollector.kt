/*
 * Adapts a collector of community ids to accept active states, passing on each state's environment
 * community id, or null.
 */
package com.ixretec.ixretec.ui.discounts

import app.repository.ActiveState
import kotlinx.coroutines.flow.FlowCollector

class CommunityIdCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<ActiveState?> {
    override suspend fun emit(value: ActiveState?) {
        collector.emit(value?.environment?.communityId)
    }
}
