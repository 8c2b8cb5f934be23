/*
 * Sends a discount creation request for the UI and exposes its progress as LiveData of a Resource.
 */
package com.ixretec.ixretec.ui.discounts

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.ixretec.ixretec.api.model.CreateDiscount
import com.ixretec.ixretec.api.model.DiscountSubmission
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.repositories.DiscountsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SubmitDiscountViewModel @Inject constructor(
    private val discountsRepository: DiscountsRepository
) : ViewModel() {

    fun submitCreatedDiscount(
        newDiscount: CreateDiscount,
        id: String
    ): LiveData<Resource<DiscountSubmission>> = liveData(viewModelScope.coroutineContext) {
        // Loading is emitted first so observers can show progress before the repository returns;
        // its Resource is then passed on unchanged.
        emit(Resource.loading(null))
        emit(discountsRepository.createDiscount(id, newDiscount))
    }
}
