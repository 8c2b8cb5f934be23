/*
 * Provides a cold stream of navigation start states; collecting it collects the active-state
 * upstream through a new ResponseStateCollector that performs the mapping.
 */
package com.ixretec.ixretec.ui.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import navigation.analytics.NavStartState
import app.repository.ActiveState

class ResponseStateFlow(
    private val upstream: Flow<ActiveState>
) : Flow<NavStartState?> {

    override suspend fun collect(collector: FlowCollector<NavStartState?>) {
        upstream.collect(ResponseStateCollector(collector))
    }
}
