/*
 * Exposes one ban and the signed-in account's email to the ban screen. The ban id is read once
 * from the saved state, and the ban is then loaded through the repository with a forced refresh.
 * Both LiveData values are built at construction, so the id must be in the saved state before the
 * view model is created.
 */
package com.ixretec.ixretec.ui.storeban

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.repository.AccountRepository
import app.repository.StorebanRepository
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Storeban
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ValueLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BanViewModel @Inject constructor(
        banRepo: StorebanRepository,
        accountRepository: AccountRepository,
        savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * This is null when the saved state has no "banId" entry, which leaves storeban empty.
     */
    val banId = savedStateHandle.get<String>("banId")

    private val accountFlow: Flow<Account?> = accountRepository.myAccountFlow
    /**
     * Null accounts are skipped and a null email becomes an empty string. Repeated values are
     * dropped, so observers see only real changes.
     */
    val myAccountEmail: LiveData<String> = accountFlow.filterNotNull().mapLatest { it.email.orEmpty() }.distinctUntilChanged().asLiveData(viewModelScope.coroutineContext)

    // Falls back to an empty LiveData when no ban id was passed
    val storeban: LiveData<Resource<Storeban>> = banId?.let { banRepo.getBan(it, force = true) } ?: ValueLiveData.empty()

}
