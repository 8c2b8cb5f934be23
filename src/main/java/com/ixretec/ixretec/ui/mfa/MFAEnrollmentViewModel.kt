/*
 * Creates a TOTP factor when the view model is created and lets the screen submit a code to verify
 * it. The enrollment state starts as a loading resource with null data. verifyFactor reads the
 * current enrollment id, so it needs data to have arrived first.
 */
package com.ixretec.ixretec.ui.mfa

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ixretec.ixretec.api.model.AuthFactor
import com.ixretec.ixretec.api.model.AuthFactorEnrollment
import com.ixretec.ixretec.mvp.Resource
import app.repository.MultiFactorRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class MFAEnrollmentViewModel @Inject constructor(
    private val mfaRepository: MultiFactorRepository
) : ViewModel() {

    val enrollment: StateFlow<Resource<AuthFactorEnrollment>> = flow {
        emitAll(mfaRepository.createTOTPFactor())
    }.stateIn(viewModelScope, SharingStarted.Eagerly, Resource.loading(null))

    /**
     * Each call builds a new flow, and the repository call runs once the LiveData gets an active
     * observer. The non-null assertion throws if enrollment data is still null.
     */
    fun verifyFactor(code: String): LiveData<Resource<AuthFactor>> = flow {
        emitAll(
            mfaRepository.verifyAuthFactor(
                factorId = enrollment.value.data!!.id,
                code = code
            )
        )
    }.asLiveData(viewModelScope.coroutineContext)
}
