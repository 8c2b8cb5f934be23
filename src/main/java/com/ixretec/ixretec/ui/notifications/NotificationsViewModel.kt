/*
 * Exposes notifications and the active company's open signup requests as LiveData, and sends
 * approve, reject and role lookups to the signup repository. Each refresh call pushes a reload
 * flag that re-fetches notifications directly and signup requests through the query mediator. The
 * mediator also fires when the active company changes. With no company, signupRequests gives an
 * empty value.
 */
package com.ixretec.ixretec.ui.notifications

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.AssignRole
import com.ixretec.ixretec.api.model.EditSignupRequest
import com.ixretec.ixretec.api.model.Role
import com.ixretec.ixretec.api.model.SignupRequest
import com.ixretec.ixretec.api.model.SignupRequestStatus
import com.ixretec.ixretec.mvp.ValueLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.repository.AccountRepository
import app.repository.NotificationsRepository
import app.repository.SignupRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val repository: NotificationsRepository,
    private val accountRepository: AccountRepository,
    private val signUpRepository: SignupRepository
) : ViewModel() {

    data class SignupRequestQuery (
        val reload: Boolean,
        val companyId: String?
    )
    /**
     * Notifications load only after refresh first sets this, since switchMap waits for a value.
     */
    private val reloadTrigger = MutableLiveData<Boolean>()
    // Combines the reload flag with the id of the active company
    private val query = MediatorLiveData<SignupRequestQuery>()
    val notifications  = reloadTrigger.switchMap { repository.getNotifications(it)}
    init {
        // This is seeded before the sources are added, so both handlers can read query.value!!
        // without meeting null.
        query.value = SignupRequestQuery(false, null)
        query.addSource(reloadTrigger) {
            query.value = SignupRequestQuery(it, query.value!!.companyId)
        }
        // A company change keeps the last reload flag. For example, after refresh(true), switching
        // company fetches again with reload = true.
        query.addSource(accountRepository.activeCompanyFlow.asLiveData(viewModelScope.coroutineContext)) {
            query.value = SignupRequestQuery( query.value!!.reload, it?.id)
        }
    }
    val signupRequests = query.switchMap {
        if (it.companyId != null) {
            signUpRepository.getOpenSignupRequests(it.companyId, it.reload)
        } else {
            ValueLiveData.empty()
        }
    }

    fun markNotificationsRead(delayMillis : Long) {
        viewModelScope.launch {
            delay(delayMillis)
            repository.markNotificationsRead()
        }
    }

    /**
     * This plain flag is only stored and returned for callers. The queries above never read it.
     */
    private var reload = false
    fun setReload(value: Boolean) {
        reload = value
    }

    fun isReload() : Boolean {
        return reload
    }

    fun approveSignupRequest(request: SignupRequest, roles: List<AssignRole>, rights: Account.RightsEnum) = signUpRepository.acceptOrDenySignupRequest(request, EditSignupRequest(status = SignupRequestStatus.SIGNUP_COMPLETED, roles = roles, rights = rights))

    fun rejectSignupRequest(request: SignupRequest) = signUpRepository.acceptOrDenySignupRequest(request, EditSignupRequest(status = SignupRequestStatus.SIGNUP_REJECTED))

    /**
     * Roles are looked up by the community the request targets, not by the active company.
     */
    suspend fun getRoles(request: SignupRequest) : List<Role> {
        val communityId = request.toCommunity.id
        return signUpRepository.getRoles(communityId)
    }

    suspend fun getSignupRequest(id: String): SignupRequest? {
        return signUpRepository.getSignupRequest(id)
    }

    fun refresh(forceReload: Boolean) {
        reloadTrigger.value = forceReload
    }
}
