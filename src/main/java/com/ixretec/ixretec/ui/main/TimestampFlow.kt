/*
 * Turns an alarm preferences stream into a stream of lastSeenWrongBrandDialog values; each
 * collection subscribes upstream through a new TimestampCollector.
 */
package com.ixretec.ixretec.ui.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import preferences.AlarmPreferences

class TimestampFlow(
    private val upstream: Flow<AlarmPreferences>
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(TimestampCollector(collector))
    }
}
