/*
 * Backs the sign-up confirmation screen by joining the current account with the uploaded-image
 * setting held in the DataStore and exposing both as LiveData. It confirms an email token, resends
 * the confirmation email, and saves a chosen image to the account. Clearing the stored image
 * through the DataStore makes accountAndImage emit again with a null image.
 */
package com.ixretec.ixretec.ui.login.confirmation

import androidx.datastore.core.DataStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.ixretec.ixretec.api.model.EmailConfirmToken
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.utils.ApiResponse
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.repository.AccountRepository
import app.repository.SignupRepository
import preferences.AlarmPreferences

@HiltViewModel
class SignUpConfirmationViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val signUpRepository: SignupRepository,
    private val dataStore: DataStore<AlarmPreferences>
) : ViewModel() {


    private val accountFlow = accountRepository.myAccountFlow
    private val imagesFlow = dataStore.data.map { it.uploadedImages }

    /**
     * Emits a new pair whenever either source changes; the LiveData distinctUntilChanged drops a
     * pair equal to the previous one.
     */
    val accountAndImage = accountFlow.combine(imagesFlow){
        account, uploadedImage -> account to uploadedImage}
        .asLiveData(viewModelScope.coroutineContext)
        .distinctUntilChanged()

    /**
     * Null accounts and null requests are filtered out, so observers only see real, changed
     * requests.
     */
    val signupRequest = accountFlow.map{ it?.signupRequest }
        .distinctUntilChanged()
        .filterNotNull()
        .asLiveData(viewModelScope.coroutineContext)

    private var confirmed = false

    val isConfirmed get() = confirmed
    /**
     * Each read of this property calls resendEmailConfirmation again.
     */
    val signUpStatus get() = signUpRepository.resendEmailConfirmation()

    fun clearImageToUpload() {
        viewModelScope.launch {
            dataStore.updateData { it.copy(uploadedImages = null) }
        }
    }

    fun confirmEmail(token: String): LiveData<Resource<Void>> {
        // Set before the request runs, so it reads true whatever the result.
        confirmed = true
        return signUpRepository.confirmEmailToken(EmailConfirmToken(token))
    }

    /**
     * Emits loading, then edits the image and reloads the account in that order, ending with
     * success or an error built from the thrown exception.
     */
    fun updateAccount(image: File) = liveData(viewModelScope.coroutineContext){
        emit(Resource.loading(Unit))
        try {
            accountRepository.editAccount(mapOf("image" to image))
            accountRepository.updateAccount()
            emit(Resource.success(Unit))
        } catch (e: Throwable){
            emit(Resource.error(ApiResponse<Unit>(e).error!!, Unit))
        }
    }

    /**
     * Any exception from the reload is discarded.
     */
    fun updateAccountAfterConfirm() {
        viewModelScope.launch {
            try {
                accountRepository.updateAccount()
            } catch (e: Exception){}
        }
    }
}
