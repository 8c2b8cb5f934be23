package com.ixretec.ixretec.ui.common

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import preferences.AlarmPreferences
import app.repository.AccountRepository
import com.ixretec.ixretec.api.model.VerifyCredentials
import com.ixretec.ixretec.api.model.VerifyResult
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.flow.flow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ServiceAuthenticationViewModel @Inject constructor(
    context: Application,
    private val accountRepository: AccountRepository,
    private val dataStore: DataStore<AlarmPreferences>
) : AndroidViewModel(context) {

    enum class AuthenticationState {
        UNAUTHENTICATED, // The user needs to authenticate
        AUTHENTICATED, // The user has authenticated successfully
        INVALID_AUTHENTICATION // Authentication failed
    }

    /**
     * Stores the unlock time, then gives the authentication states: they are read only once it is
     * stored, as a collection of the preferences begun during the write can read the old ones and
     * then miss the write.
     */
    fun authenticate(): LiveData<AuthenticationState> = liveData(viewModelScope.coroutineContext) {
        dataStore.updateData {
            it.copy(
                lastAuth = System.currentTimeMillis()
            )
        }
        emitSource(getAuthenticationState())
    }

    private fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    private val authenticationStates = flow {
        dataStore.data.collect {
            // State is only recomputed when the preferences emit, so a session whose time runs out
            // with no new write stays AUTHENTICATED. At exactly 900000 ms after lastAuth it
            // already counts as expired.
            val authenticated = if (currentTimeMillis() - it.lastAuth < AUTHENTICATION_TIMEOUT) {
                AuthenticationState.AUTHENTICATED
            } else {
                AuthenticationState.UNAUTHENTICATED
            }

            emit(authenticated)
        }
    }

    /**
     * Each call wraps the flow in a new LiveData, which starts its own collection of the
     * preferences.
     */
    fun getAuthenticationState(): LiveData<AuthenticationState> = authenticationStates.asLiveData()

    fun verifyCredentials(email: String, password: String): LiveData<Resource<VerifyResult>> {
        return accountRepository.verifyCredentials(VerifyCredentials(email, password))
    }

    companion object {
        /**
         * 15 minutes: 15 * 60 * 1000 = 900000 ms.
         */
        private const val AUTHENTICATION_TIMEOUT = 15 * 60 * 1000L
    }
}
