/*
 * Emits a single null account to the collector, then returns.
 */
package com.ixretec.ixretec.ui.main

import com.ixretec.ixretec.api.model.Account
import kotlinx.coroutines.flow.FlowCollector

class MyAccountCollector {
    suspend fun invoke(collector: FlowCollector<Account?>) {
        collector.emit(null)
    }
}
