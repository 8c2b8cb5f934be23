/*
 * Emits each alarm preferences value's lastSeenWrongBrandDialog field downstream, one Long per
 * upstream value, with no filtering or deduplication.
 */
package com.ixretec.ixretec.ui.main

import kotlinx.coroutines.flow.FlowCollector
import preferences.AlarmPreferences

class TimestampCollector(
    private val collector: FlowCollector<Long>
) : FlowCollector<AlarmPreferences> {

    override suspend fun emit(value: AlarmPreferences) {
        collector.emit(value.lastSeenWrongBrandDialog)
    }
}
