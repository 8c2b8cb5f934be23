/*
 * Drives a profile screen from two selections: a company id loads the company and its accounts,
 * and an account id loads that account with its companies, split by group flag, and its
 * communities. Each selection is a LiveData trigger that pairs an id with a force-refresh flag,
 * and switchMap reruns the repository call whenever the trigger changes. The signed-in account is
 * collected eagerly and compared with the selected account id.
 */
package com.ixretec.ixretec.ui.profile

import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.repository.AccountRepository
import app.repository.MembersRepository
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.FullCompany
import com.ixretec.ixretec.api.model.MemberAccount
import com.ixretec.ixretec.api.model.MemberCompanyEntity
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.messages.CombinedLiveData
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ProfileViewModel @Inject constructor(
    profileRepository: MembersRepository,
    accountRepository: AccountRepository
) :
    ViewModel() {

    // Selected company id paired with the force-refresh flag
    private val companyIdTrigger = MutableLiveData<Pair<String, Boolean>>()
    /**
     * switchMap drops the previous repository LiveData when a new trigger arrives, so only the
     * latest selected company's result is observed; nothing emits until selectCompany is first
     * called.
     */
    val companyResource: LiveData<Resource<MemberCompanyEntity>> = companyIdTrigger.switchMap { idTrigger ->
        profileRepository.getProfile(idTrigger.first, idTrigger.second)
    }
    val fullCompany: LiveData<FullCompany?> = companyResource.map { it.data }

    val accountsResource: LiveData<Resource<List<MemberAccount>>> = companyIdTrigger.switchMap { idTrigger ->
        profileRepository.getAccountsOfCompany(idTrigger.first, idTrigger.second)
    }
    /**
     * Null data becomes an empty list, so every status (loading and error included) carries a
     * list. Null until the accounts source has emitted.
     */
    val accountItems: LiveData<Resource<List<ProfileListItem>>?> = CombinedLiveData(accountsResource, fullCompany) { resourceMembers, company ->
        resourceMembers?.data.let {
            // Rebuilt each time the company changes, so items made before it loaded get it too.
            it?.map { account -> ProfileListItem.createFromMemberAccount(account, company) }
        }.let {
            it ?: emptyList()
        }.let {
            when (resourceMembers?.status) {
                Resource.Status.SUCCESS -> Resource.success(it)
                Resource.Status.LOADING -> Resource.loading(it)
                // The source's error is passed on together with whatever list the failed resource
                // carried, mapped into items.
                Resource.Status.ERROR -> Resource.error(resourceMembers?.error!!, it)
                null -> null
            }
        }
    }

    // Selected account id paired with the force-refresh flag
    private val accountIdTrigger = MutableLiveData<Pair<String, Boolean>>()
    val accountResource: LiveData<Resource<MemberAccount>> = accountIdTrigger.switchMap { idTrigger ->
        profileRepository.getAccount(idTrigger.first, idTrigger.second)
    }

    /**
     * Example: companies A (group false) and B (group true) give [A] here and [B] in
     * groupCompanyItems; null data or null companies give null, not an empty list.
     */
    val nonGroupCompanyItems = accountResource.map { input ->
        input.data?.companies?.filter { !it.group }?.map { company ->
            ProfileListItem(
                company.id,
                company.name,
                input.data.getFunctionForCompany(company.id),
                company.addressLine,
                input.data.getRolesForCompany(company.id),
                company.logoResourceSquare,
                ProfileListItem.TYPE.COMPANY
            )
        }
    }
    val groupCompanyItems = accountResource.map { input ->
        input.data?.companies?.filter { it.group }?.map { company ->
            ProfileListItem(
                company.id,
                company.name,
                input.data.getFunctionForCompany(company.id),
                company.addressLine,
                input.data.getRolesForCompany(company.id),
                company.logoResourceSquare,
                ProfileListItem.TYPE.COMPANY
            )
        }
    }

    /**
     * Eagerly starts collecting in viewModelScope as soon as the ViewModel is created, and the
     * first value is null, so isMyAccountLiveData reads false until the account arrives.
     */
    val accountFlow = accountRepository.myAccountFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val communityItems = accountResource.map { it.data?.communities?.map { ProfileListItem.createFromCompany(it) } }

    // True when the selected account is the signed-in account
    val isMyAccountLiveData = accountIdTrigger.asFlow().combine(accountFlow) { idTrigger, account ->
        (account!= null) && (idTrigger.first == account.id)
    }.asLiveData(viewModelScope.coroutineContext)

    /**
     * This is read as the default force flag on each select call, so setting it to true makes
     * later selections refetch even when the id is the same.
     */
    var forceRefresh = false

    // Only re-triggers when the id changes or a refresh is forced
    fun selectCompany(companyId: String, force: Boolean = forceRefresh) {
        // Example: selecting "a" twice with force false sets the trigger only once; with force
        // true, the second call sets it again and passes true to the repository.
        if (companyId != companyIdTrigger.value?.first || force) {
            companyIdTrigger.value = Pair(companyId, force)
        }
    }

    /**
     * Same rule as selectCompany, applied to the account trigger that feeds accountResource and
     * isMyAccountLiveData.
     */
    fun selectAccount(accountId: String, force: Boolean = forceRefresh) {
        if (accountId != accountIdTrigger.value?.first || force) {
            accountIdTrigger.value = Pair(accountId, force)
        }
    }
}
