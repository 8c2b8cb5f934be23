/*
 * Turns each auth state into one emitted Welcome, fetched only for LoggedIn with reload set, and
 * null otherwise.
 */
package com.ixretec.ixretec.ui.main

import com.ixretec.ixretec.api.model.Welcome
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class WelcomeMappingCollector(
    private val collector: FlowCollector<Welcome?>,
    private val model: AccountViewModel
) : FlowCollector<AccountViewModel.AuthState> {
    override suspend fun emit(value: AccountViewModel.AuthState) {
        val loggedIn = value as? AccountViewModel.AuthState.LoggedIn
        val welcome = if (loggedIn != null && loggedIn.reload) {
            // A failed call yields null, while CancellationException is rethrown so cancelling the
            // collector still stops it.
            runCatching { model.accountRepo.getWelcome().body() }
                .onFailure { if (it is CancellationException) throw it }
                .getOrNull()
        } else null
        collector.emit(welcome)
    }
}
