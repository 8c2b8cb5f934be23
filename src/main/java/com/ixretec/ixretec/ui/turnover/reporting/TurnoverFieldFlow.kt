/*
 * Wraps a flow of form question lists and passes each list on with only its turnover-field
 * questions kept. Collecting this flow collects the upstream through a filtering collector, which
 * forwards each filtered list, even an empty one. NonTurnoverFieldFlow does the opposite
 * selection.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import app.form.FormQuestion
import com.ixretec.ixretec.api.model.TurnoverField
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TurnoverFieldFlow(private val upstream: Flow<List<FormQuestion>>) :
    Flow<List<FormQuestion>> {

    override suspend fun collect(collector: FlowCollector<List<FormQuestion>>) {
        upstream.collect(TurnoverFieldCollector(collector))
    }

    private class TurnoverFieldCollector(private val downstream: FlowCollector<List<FormQuestion>>) :
        FlowCollector<List<FormQuestion>> {

        override suspend fun emit(value: List<FormQuestion>) =
            downstream.emit(
                value.filter { it.question is TurnoverField }
            )
    }
}
