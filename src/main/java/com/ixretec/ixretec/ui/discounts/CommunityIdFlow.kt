/*
 * Presents a flow of active states as a flow of community ids, mapping each state through
 * CommunityIdCollector during collection.
 */
package com.ixretec.ixretec.ui.discounts

import app.repository.ActiveState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommunityIdFlow(private val activeStateFlow: Flow<ActiveState?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        activeStateFlow.collect(CommunityIdCollector(collector))
    }
}
