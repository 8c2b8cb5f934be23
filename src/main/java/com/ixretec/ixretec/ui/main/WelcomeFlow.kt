/*
 * A flow that maps each auth state from source to a Welcome or null. Source is collected again for
 * every collector of this flow.
 */
package com.ixretec.ixretec.ui.main

import com.ixretec.ixretec.api.model.Welcome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WelcomeFlow(
    private val source: Flow<AccountViewModel.AuthState>,
    private val model: AccountViewModel
) : Flow<Welcome?> {
    override suspend fun collect(collector: FlowCollector<Welcome?>) {
        source.collect(WelcomeMappingCollector(collector, model))
    }
}
