/*
 * Resolves each active state into a navigation start state through NavStartStateMapper and emits
 * the result downstream, once per upstream value and in the same order.
 */
package com.ixretec.ixretec.ui.main

import kotlinx.coroutines.flow.FlowCollector
import navigation.analytics.NavStartState
import navigation.analytics.NavStartStateMapper
import app.repository.ActiveState

class ResponseStateCollector(
    private val collector: FlowCollector<NavStartState?>
) : FlowCollector<ActiveState> {

    override suspend fun emit(value: ActiveState) {
        val navStartState = NavStartStateMapper.resolve(value)
        collector.emit(navStartState)
    }
}
