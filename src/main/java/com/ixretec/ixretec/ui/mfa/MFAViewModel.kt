/*
 * Exposes multi-factor authentication state to the UI: the factor list is fetched once from the
 * repository and shared as an eagerly started StateFlow, so loading begins with the ViewModel and
 * every derived flow reads the same latest value. Status is published as LiveData, the verified
 * TOTP and recovery factors as flows, and challenges are created per call.
 */
package com.ixretec.ixretec.ui.mfa

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.repository.MultiFactorRepository
import com.ixretec.ixretec.api.model.AuthChallenge
import com.ixretec.ixretec.api.model.AuthFactor
import com.ixretec.ixretec.api.model.FactorType
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class MFAViewModel @Inject constructor(private val mfaRepository: MultiFactorRepository) : ViewModel() {

    /**
     * Starts as loading with an empty list, so collectors see no factors until the repository
     * emits.
     */
    private val factorsResource: StateFlow<Resource<List<AuthFactor>>> = flow {
        emitAll(mfaRepository.getFactors())
    }.stateIn(viewModelScope, SharingStarted.Eagerly, Resource.loading(listOf()))

    private val factors = factorsResource.map { it.data ?: listOf() }

    val status = factorsResource
        .map { it.status }
        .asLiveData(context = viewModelScope.coroutineContext)


    private val verifiedFactors = factors
        .map { factors ->
            factors.filter {
                // Recovery factors are excluded here even when verified.
                it.factorType != FactorType.RECOVERY &&
                        it.status == AuthFactor.Status.VERIFIED
            }
        }


    val totpFactor = verifiedFactors
        .map { factors -> factors.firstOrNull { it.factorType == FactorType.TOTP } }

    /**
     * Collectors receive nothing until a recovery factor is present, never null.
     */
    val recovery = factors
        .map { factors -> factors.firstOrNull { it.factorType == FactorType.RECOVERY } }
        .filterNotNull()

    /**
     * Each call builds a new flow, so every returned LiveData makes its own repository request
     * once observed.
     */
    fun createChallenge(factor: AuthFactor, code: String): LiveData<Resource<AuthChallenge>> {
        return flow {
            emitAll(mfaRepository.createChallenge(factor, code))
        }.asLiveData(context = viewModelScope.coroutineContext)
    }
}
