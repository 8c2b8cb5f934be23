/*
 * Maps an active-state stream to its environments lazily: each collect call subscribes to upstream
 * through a fresh EnvironmentCollector, which does the per-value mapping.
 */
package com.ixretec.ixretec.ui.main

import com.ixretec.ixretec.api.model.Environment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.repository.ActiveState

class EnvironmentFlow(
    private val upstream: Flow<ActiveState?>
) : Flow<Environment?> {

    override suspend fun collect(collector: FlowCollector<Environment?>) {
        upstream.collect(EnvironmentCollector(collector))
    }
}
