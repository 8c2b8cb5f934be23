/*
 * Feeds the profile edit screen with the account, its companies split into group and non-group
 * list items, and a saving flag, and saves edits. The account stream skips consecutive equal
 * values before becoming LiveData.
 */
package com.ixretec.ixretec.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import app.files.SuspendFileUploader
import app.repository.AccountRepository
import app.repository.MembersRepository

import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.utils.ApiError
import com.ixretec.ixretec.mvp.Resource

import kotlinx.coroutines.flow.distinctUntilChanged

import upload.UploadedFile
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class UserProfileEditViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val profileRepository: MembersRepository,
    private val fileUploader: SuspendFileUploader
) : ViewModel() {

    val account = accountRepository.myAccountFlow.distinctUntilChanged().asLiveData(viewModelScope.coroutineContext)

    /**
     * A null company list becomes empty, so both derived lists come out empty instead of failing.
     */
    private val companies = account.map {
        it.companies ?: emptyList()
    }

    val groupItems = companies
        .map {
            it.filter { it.group }.map { ProfileListItem.createFromCompany(it) }
        }

    val nonGroupItems = companies
        .map {
            it.filter { !it.group }.map { ProfileListItem.createFromCompany(it) }
        }

    /**
     * Set to true for the length of an updateAccount call, and set back to false on success and on
     * failure.
     */
    val saving = MutableLiveData<Boolean>(false)

    fun updateAccount(data: MutableMap<String, Any?>, uploadedFile: UploadedFile?): LiveData<Resource<Unit>> = liveData {
        emit(Resource.loading(null))
        saving.value = true
        try {
            // When a file is given, the account LiveData must already hold a value. If it does
            // not, the non-null assertion throws, and the catch turns that into an error result.
            if (uploadedFile != null) {
                val uploadResult = fileUploader.upload(
                    uploadedFile,
                    account.value!!.activeCompany
                )
                // A null upload result leaves data without an "image" entry, and the edit is still
                // sent.
                uploadResult?.let {
                    data["image"] = it.file
                }
            }
            accountRepository.editAccount(data)
            // The account is fetched again after the edit and stored through the members
            // repository only when the fetch returns non-null.
            accountRepository.updateAccount()?.let {
                profileRepository.saveAccount(it)
            }
            saving.value = false
            emit(Resource.success(Unit))
        } catch (e: Throwable) {
            saving.value = false
            emit(
                Resource.error(
                    ApiError(Resource.ErrorType.NETWORK_ERROR, null)
                    , null
                )
            )
        }
    }
}
