/*
 * Feeds the collector the account for an auth state. When not logged in it emits one null. When
 * logged in it may refresh the account first, then forwards every value of the repository's
 * account flow, logging HTTP and I/O refresh errors.
 */
package com.ixretec.ixretec.ui.main

import com.ixretec.ixretec.api.model.Account
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import java.io.IOException

class UpdateMyAccountFlowFunction(private val model: AccountViewModel) {
    suspend fun invoke(collector: FlowCollector<Account?>, authState: AccountViewModel.AuthState) {
        val repository = model.accountRepo
        val accountFlow: Flow<Account?> = if (authState !is AccountViewModel.AuthState.LoggedIn) {
            flow {
                MyAccountCollector().invoke(this)
            }
        } else {
            // Refresh when a reload is requested or no account is cached yet
            val shouldRefresh = authState.reload || repository.getMyAccount() == null
            if (shouldRefresh) {
                // Finishes or fails before myAccountFlow is read, and every exception is caught,
                // so the flow is still emitted.
                try {
                    repository.refreshAccount()
                } catch (e: Exception) {
                    if (e is HttpException || e is IOException) {
                        FirebaseCrashlytics.getInstance().log("Exception updateMyAccount")
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                    e.message
                }
            }
            repository.myAccountFlow
        }
        // emitAll suspends until accountFlow completes, so this call lasts as long as that flow
        // keeps emitting.
        collector.emitAll(accountFlow)
    }
}
