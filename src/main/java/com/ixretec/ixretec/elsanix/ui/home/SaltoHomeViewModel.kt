/*
 * Exposes the state of a Salto home screen and runs its logout and registration steps.
 * hasDigitalKey tracks whether the repository holds a digital key. serviceName follows the active
 * account's community id into a service lookup. Logout takes two calls in order: getLogoutIntent
 * builds the end-session intent from the stored id token, and the result of that flow goes to
 * onEndSessionResponse, which resets the local Salto state.
 */
package com.ixretec.ixretec.elsanix.ui.home

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.repository.AccountRepository
import app.repository.ServicesRepository
import com.ixretec.ixretec.api.model.IxretecService
import com.ixretec.ixretec.mvp.ValueLiveData
import com.ixretec.ixretec.elsanix.ui.login.SettingStep
import com.chainelsbv.ixretec.geldersepoort.R
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.EndSessionResponse
import elsanix.repository.SaltoRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class SaltoHomeViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val serviceRepository: ServicesRepository,
    private val saltoRepository: SaltoRepository,
    private val authService: AuthorizationService,
    private val endSessionBuilder: EndSessionRequest.Builder
) : ViewModel() {

    /**
     * Eagerly starts collecting as soon as the view model exists, so the value reads false only
     * until the repository first emits.
     */
    val hasDigitalKey = saltoRepository.digitalKey
        .mapLatest { it != null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val communityId = accountRepository.activeStateFlow
        .map { it?.environment?.communityId }
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * A null community id gives an empty LiveData instead of a lookup; switchMap drops the
     * previous lookup whenever the id changes.
     */
    private val serviceResource = communityId.switchMap { communityId ->
        communityId?.let {
            serviceRepository.getIxretecService(communityId, IxretecService.SALTO, false)
        } ?: ValueLiveData.empty()
    }.distinctUntilChanged()

    /**
     * Shows an empty string while the resource has no data, for example before loading finishes or
     * when no community is set.
     */
    val serviceName = serviceResource.map { it.data?.name.orEmpty() }

    val settingSteps = listOf(
        SettingStep(R.drawable.salto_setting_device_step_1, R.string.salto_setting_device_title_1, R.string.salto_setting_device_subtitle_1),
        SettingStep(R.drawable.salto_setting_device_step_2, R.string.salto_setting_device_title_2, R.string.salto_setting_device_subtitle_2),
        SettingStep(R.drawable.salto_setting_device_step_3, R.string.salto_setting_device_title_3, R.string.salto_setting_device_subtitle_3)
    )

    /**
     * Gets the 'end session' intent to logout from Salto.
     */
    suspend fun getLogoutIntent(): Intent? {
        val state = saltoRepository.authState.first()
        // With no stored id token this returns null, so the caller gets no intent to launch.
        return state.idToken?.let { idToken ->
            authService.getEndSessionRequestIntent(
                endSessionBuilder
                    .setIdTokenHint(idToken)
                    .build()
            )
        }
    }

    /**
     * Handles the 'end session' response from Salto.
     * Clears the auth state, deletes the device and updates the user data.
     */
    fun onEndSessionResponse(
        intent: EndSessionResponse?,
        exception: AuthorizationException?
    ) {
        // Both arguments are ignored, so the same cleanup runs whether the end-session flow
        // returned a response or an exception; the three calls run in this order within one
        // coroutine.
        viewModelScope.launch {
            saltoRepository.clearAuthState()
            saltoRepository.deleteDevice()
            saltoRepository.updateUserData()
        }
    }

    /**
     * Re-registers the userId when a digital key is present.
     */
    fun registerUserId() {
        viewModelScope.launch {
            // Reads the current key once instead of observing it, so only the state at call time
            // decides whether to register.
            val hasDigitalKey = saltoRepository.digitalKey.first() != null
            if (hasDigitalKey) {
                saltoRepository.registerUserId()
            }
        }
    }
}
