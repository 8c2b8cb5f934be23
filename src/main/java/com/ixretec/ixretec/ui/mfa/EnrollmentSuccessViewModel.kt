/*
 * Loads the user's authentication factors once, as soon as the view model is created, and exposes
 * the loading status as LiveData and any recovery codes as a flow. One eagerly started StateFlow
 * holds the repository result, and both public streams derive from it.
 */
package com.ixretec.ixretec.ui.mfa

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ixretec.ixretec.api.model.AuthFactor
import com.ixretec.ixretec.api.model.FactorType
import com.ixretec.ixretec.mvp.Resource
import app.repository.MultiFactorRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class EnrollmentSuccessViewModel @Inject constructor(
    private val mfaRepository: MultiFactorRepository
) : ViewModel() {

    /**
     * Collection starts at once in viewModelScope. Until the repository emits, the value is a
     * loading resource holding an empty list.
     */
    private val factorsResource: StateFlow<Resource<List<AuthFactor>>> = flow {
        emitAll(mfaRepository.getFactors())
    }.stateIn(viewModelScope, SharingStarted.Eagerly, Resource.loading(emptyList()))

    private val factors: Flow<List<AuthFactor>> = factorsResource.map { resource ->
        resource.data ?: emptyList()
    }

    val status: LiveData<Resource.Status> = factorsResource.map { it.status }
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * Yields null while loading, because the list is empty then, and also when no factor has type
     * RECOVERY.
     */
    val recoveryCodes: Flow<List<String>?> = factors
        .map { list -> list.find { it.factorType == FactorType.RECOVERY }?.recoveryCodes }
}
