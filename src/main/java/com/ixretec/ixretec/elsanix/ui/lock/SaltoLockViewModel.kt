/*
 * Drives a single attempt to open a lock and publishes each step as a `LockState` through one
 * state flow. `openLock` reads the current digital key and checks its expiry locally. It then
 * starts discovery through the repository, whose callback writes `Connecting`, `Locking`,
 * `Opened`, `Cancelled`, `KeyExpired` or `Failure`. SDK errors, whether thrown or reported, go
 * through `mapErrorToState`. `showError` lets the screen put its own failure into the same flow.
 */
package com.ixretec.ixretec.elsanix.ui.lock

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.myclay.claysdk.api.auditresults.AuditResult
import com.myclay.claysdk.api.authresults.AuthResult
import com.myclay.claysdk.api.authresults.AuthResult.AuthResultCode
import com.myclay.claysdk.api.callbacks.LockDiscoveryCallback
import com.chainelsbv.ixretec.geldersepoort.R
import com.myclay.claysdk.api.error.ClayException
import com.myclay.claysdk.api.errorcodes.SdkError
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import elsanix.repository.SaltoRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SaltoLockViewModel @Inject constructor(
    private val repository: SaltoRepository,
) : ViewModel() {

    /**
     * Emits only when the authorization flag flips. `mapLatest` drops a pending mapping when a
     * newer auth state arrives.
     */
    private val isLoggedIn = repository.authState.mapLatest { it.isAuthorized }.distinctUntilChanged()

    private val state = MutableStateFlow<LockState>(LockState.Idle)

    /**
     * Holds the coroutine of the running attempt so that a second call cannot start another while
     * it is active.
     */
    private var attemptJob: Job? = null

    /**
     * Returns the mutable flow itself, so callers can write to the state as well as read it.
     */
    fun getState(): MutableStateFlow<LockState> = state

    fun showError(@StringRes errorMessage: Int) {
        state.value = LockState.Failure(errorMessage)
    }

    fun openLock() {
        // A new attempt may start only from `Idle`, `Failure` or `KeyExpired`. After `Opened` or
        // `Cancelled`, calls do nothing until something, such as `showError`, moves the state back
        // into that set.
        if (attemptJob?.isActive != true &&
            (state.value is LockState.Idle || state.value is LockState.Failure || state.value is LockState.KeyExpired)
        ) {
            attemptJob = viewModelScope.launch {
                // Takes the current key once. If it is null, nothing happens and the state stays
                // unchanged.
                repository.digitalKey.first()?.let { key ->
                    if (key.device.mKey.isExpired()) {
                        state.value = LockState.KeyExpired
                    } else {
                        try {
                            state.value = LockState.Connecting
                            repository.startLockDiscovery(
                                key,
                                object : LockDiscoveryCallback {
                                    override fun onResult(auditResult: AuditResult) {
                                        // Result code 11 means the mobile key has expired
                                        if (auditResult.resultCode == 11) {
                                            state.value = LockState.KeyExpired
                                        } else {
                                            // `Locking` is written first and then replaced.
                                            // `ACCEPTED` gives `Opened`; any other known code
                                            // gives the unknown-error failure. `UNKNOWN_RESULT`
                                            // leaves the state at `Locking`.
                                            state.value = LockState.Locking
                                            when (AuthResult.fromCode(auditResult.resultCode)) {
                                                AuthResultCode.ACCEPTED -> state.value =
                                                    LockState.Opened

                                                AuthResultCode.UNKNOWN_RESULT -> {}
                                                else -> {
                                                    state.value = LockState.Failure(
                                                        R.string.salto_error_unknown
                                                    )
                                                }
                                            }
                                        }
                                    }

                                    override fun onCancelled() {
                                        state.value = LockState.Cancelled
                                    }

                                    override fun onError(clayException: ClayException) {
                                        state.value = mapErrorToState(clayException)
                                    }
                                },
                            )
                        } catch (clayException: ClayException) {
                            state.value = mapErrorToState(clayException)
                        }
                    }
                }
            }
        }
    }


    /**
     * The checks run in order and the first match wins. For example, code 410 gives the timeout
     * message, both `LOCATION_DISABLED` and 505 give the location-disabled message, and any
     * unmatched code gives the unknown-error message.
     */
    private fun mapErrorToState(clayException: ClayException): LockState.Failure {
        return LockState.Failure(
            when {
                (clayException.errorCode == SdkError.DECRYPT_FAILED_ERROR.code) -> R.string.salto_error_key_decryption
                (clayException.errorCode == ClayException.ErrorCodes.BLUETOOTH_DISABLED) -> R.string.salto_error_no_bluetooth
                (clayException.errorCode == 410) -> R.string.salto_error_timeout
                (clayException.errorCode == ClayException.ErrorCodes.LOCATION_PERMISSION_DENIED) -> R.string.salto_error_location_permissions
                (clayException.errorCode == ClayException.ErrorCodes.LOCATION_DISABLED) || (clayException.errorCode == 505) -> R.string.salto_error_location_disabled
                else -> R.string.salto_error_unknown
            },
        )
    }
}
