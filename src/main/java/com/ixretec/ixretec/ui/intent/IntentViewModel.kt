/*
 * Sends a password reset from the reset screen to the account repository and gives back the
 * repository's LiveData result for the caller to observe.
 */
package com.ixretec.ixretec.ui.intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.repository.AccountRepository
import com.ixretec.ixretec.api.model.PasswordResetRequest
import com.ixretec.ixretec.mvp.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class IntentViewModel @Inject constructor(private val accountRepository: AccountRepository): ViewModel() {

    fun resetPassword(aid: String, token: String, password: String): LiveData<Resource<Void>> {
        // The link's aid is passed to the request as account_id.
        return accountRepository.resetPassword(PasswordResetRequest(
            token = token,
            account_id = aid,
            new_password = password
        ))
    }



}
