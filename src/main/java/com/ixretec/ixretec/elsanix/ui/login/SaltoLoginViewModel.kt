/*
 * Drives login and device registration for the login screen. The login path starts with
 * authorizationIntent, continues in onAuthResponse, which stores the authorization result in the
 * repository, exchanges the code for tokens and stores those too, and isLoggedIn follows the
 * repository's auth state. registerDevice either renews the certificate of this device's existing
 * entry or registers a new one. Both paths then fetch the mobile key, save the device, register
 * the user id and publish Registered on state. A failure publishes RegistrationError and clears
 * registrationStarted, so a later registerDevice call can try again.
 */
package com.ixretec.ixretec.elsanix.ui.login

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixretec.ixretec.elsanix.api.Device
import com.ixretec.ixretec.elsanix.api.DeviceWithMobileKey
import com.ixretec.ixretec.elsanix.api.MobileKey
import com.myclay.claysdk.api.error.ClayException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse
import elsanix.repository.SaltoRepository
import app.di2.SaltoModule
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named

@HiltViewModel
class SaltoLoginViewModel @Inject constructor(
    private val repository: SaltoRepository,
    private val authService: AuthorizationService,
    private val saltoAuthorizationRequest: AuthorizationRequest,
    @Named(SaltoModule.DEVICE_ID) private val deviceUuid: String,
) : ViewModel() {

    /**
     * Starts as false and stays collected for the ViewModel's whole life, so it holds the latest
     * value even with no observer.
     */
    val isLoggedIn =
        repository.authState
            .map { it.isAuthorized() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Set while a registration runs and once it has succeeded, so a login state replayed to a
     * recreated view starts no second one; a failure clears it.
     */
    private var registrationStarted = false

    /**
     * A call while registrationStarted is set returns at once, so at most one registration runs at
     * a time.
     */
    fun registerDevice() {
        if (registrationStarted) return
        registrationStarted = true
        viewModelScope.launch {
            try {
                // An empty list means no device exists yet, so a fresh registration is the only
                // option.
                val deviceList = repository.getDeviceList()
                if (deviceList.isEmpty()) {
                    // register() launches its own coroutine, so the catch below never sees its
                    // failures; register handles them itself.
                    register()
                    return@launch
                }

                // Reuse the registration of this device if there is one, else register anew
                val deviceId = deviceList.firstOrNull { it.deviceUid == deviceUuid }
                if (deviceId == null) {
                    register()
                    return@launch
                }

                updateDeviceCertificate(deviceId.id)
            } catch (t: Throwable) {
                setNotRegistered()
            }
        }
    }

    /**
     * Holds Registering before any call, so the view shows that value until a registration step
     * changes it.
     */
    val state = MutableStateFlow<RegistrationState>(RegistrationState.Registering)

    /**
     * Builds a new intent from the injected request on each access.
     */
    val authorizationIntent: Intent
        get() = authService.getAuthorizationRequestIntent(saltoAuthorizationRequest)

    private suspend fun requestMobileKey(id: String): MobileKey {
        // Published before the fetch, so a failing fetch shows DownloadingKey and then
        // RegistrationError.
        state.value = RegistrationState.DownloadingKey
        return repository.getMobileKey(id)
    }

    /**
     * Unlike register, this path never publishes Registering and goes straight to DownloadingKey.
     */
    private suspend fun updateDeviceCertificate(deviceId: String) {
        try {
            val cert = repository.updateCertificate(deviceId)
            val key = requestMobileKey(cert.id)
            val deviceWithKey =
                DeviceWithMobileKey(
                    Device(cert.id, cert.deviceName, cert.deviceUid, cert.mKey),
                    key,
                )
            repository.saveElsaNixDevice(deviceWithKey)

            // registerUserId must succeed before Registered is published.
            repository.registerUserId()
            state.value = RegistrationState.Registered(deviceWithKey)
        } catch (e: ClayException) {
            setNotRegistered()
        }
    }

    private fun register() {
        // Runs in its own coroutine and catches every Exception itself, because registerDevice
        // returns right after calling it.
        viewModelScope.launch {
            try {
                state.value = RegistrationState.Registering
                val cert = repository.registerDevice()
                val key = requestMobileKey(cert.id)
                val deviceWithKey =
                    DeviceWithMobileKey(
                        Device(cert.id, cert.deviceName, cert.deviceUid, cert.mKey),
                        key,
                    )
                repository.saveElsaNixDevice(deviceWithKey)
                repository.registerUserId()
                state.value = RegistrationState.Registered(deviceWithKey)
            } catch (e: Exception) {
                setNotRegistered()
            }
        }
    }

    private fun setNotRegistered() {
        // Clearing the flag lets the next registerDevice call start over.
        registrationStarted = false
        state.value = RegistrationState.RegistrationError
    }

    fun onAuthResponse(
        authResponse: AuthorizationResponse?,
        authException: AuthorizationException?,
    ) {
        viewModelScope.launch {
            // The authorization result is stored before the exchange, including a failure or a
            // null response.
            repository.updateAuthState(authResponse, authException)
            if (authResponse != null) {
                val (tokenResponse, tokenException) =
                    suspendCoroutine<Pair<TokenResponse?, AuthorizationException?>> {
                        authService.performTokenRequest(
                            authResponse.createTokenExchangeRequest(),
                            AuthorizationService.TokenResponseCallback { response, exception ->
                                it.resume(response to exception)
                            },
                        )
                    }

                repository.updateAuthState(
                    tokenResponse,
                    tokenException,
                )
                // A successful exchange does not start registration; registerDevice must still be
                // called for that.
                if (tokenResponse == null) setNotRegistered()
            } else if (authException != null) {
                setNotRegistered()
            }
        }
    }
}
