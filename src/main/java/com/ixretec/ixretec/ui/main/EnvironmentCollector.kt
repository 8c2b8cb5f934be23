/*
 * Forwards the environment of each active state downstream; a null state is emitted as null rather
 * than dropped.
 */
package com.ixretec.ixretec.ui.main

import com.ixretec.ixretec.api.model.Environment
import kotlinx.coroutines.flow.FlowCollector
import app.repository.ActiveState

class EnvironmentCollector(
    private val collector: FlowCollector<Environment?>
) : FlowCollector<ActiveState?> {

    override suspend fun emit(value: ActiveState?) {
        collector.emit(value?.environment)
    }
}
