/*
 * Wraps a flow of form question lists and passes each list on with its turnover-field questions
 * removed. Collecting this flow collects the upstream with a collector that filters each list
 * before forwarding it, so each collector gets its own upstream collection. It is the counterpart
 * of TurnoverFieldFlow.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import app.form.FormQuestion
import com.ixretec.ixretec.api.model.TurnoverField
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonTurnoverFieldFlow(private val upstream: Flow<List<FormQuestion>>) :
    Flow<List<FormQuestion>> {

    override suspend fun collect(collector: FlowCollector<List<FormQuestion>>) {
        upstream.collect(NonTurnoverFieldCollector(collector))
    }

    private class NonTurnoverFieldCollector(private val downstream: FlowCollector<List<FormQuestion>>) :
        FlowCollector<List<FormQuestion>> {

        /**
         * Lists are forwarded even when the filter leaves them empty; suppressing repeats is left
         * to the caller.
         */
        override suspend fun emit(value: List<FormQuestion>) =
            downstream.emit(
                value.filter { it.question !is TurnoverField }
            )
    }
}
