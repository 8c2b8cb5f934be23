/*
 * Drives the alarm-recipients screen from the active community and a reload flag. Both are
 * combined into a context, which feeds LiveData resources (alarm service config, default and
 * personal recipients) and paged flows (all member companies and search results). Companies the
 * user selects or deselects are kept in two pending lists, and the repository is told of each
 * move. saveRecipients sends both lists and reports a combined status, and cancel clears the lists
 * and resets the community's participants.
 */
package com.ixretec.ixretec.ui.alarm.recipients

import android.util.Pair

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map

import app.repository.AccountRepository
import app.repository.AlarmRecipientsRepository
import app.repository.CommunityMembersRepository
import app.repository.ServicesRepository

import com.ixretec.ixretec.api.model.AlarmConfig
import com.ixretec.ixretec.api.model.AlarmRecipientCompany
import com.ixretec.ixretec.api.model.IxretecService
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.Recipients
import com.ixretec.ixretec.api.model.SearchResponseType
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.messages.CombinedLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AlarmRecipientsViewModel @Inject constructor(
    private val recipientsRepository: AlarmRecipientsRepository,
    private val accountRepository: AccountRepository,
    membersRepository: CommunityMembersRepository,
    serviceRepository: ServicesRepository
) : ViewModel() {

    data class RecipientsContext(val communityId: String, val reload: Boolean)
    data class SearchRecipientsQuery(val communityId: String, val query: String?)

    private val _reload = MutableStateFlow(false)
    private val _query = MutableStateFlow<String?>(null)

    /**
     * Emits whenever the reload flag or the active account state changes; states without an
     * environment or community id give null and are dropped by filterNotNull, so downstream work
     * keeps the last valid community.
     */
    private val context = _reload.combine(accountRepository.activeStateFlow) { doReload, as2 ->
        val communityId = as2?.environment?.communityId ?: return@combine null
        RecipientsContext(communityId, doReload)
    }.filterNotNull()
    /**
     * LiveData view of the context so the switchMap-based resources below restart per community or
     * reload value.
     */
    private val contextLive = context.asLiveData(viewModelScope.coroutineContext)

    private val serviceResource = contextLive.switchMap { input ->
        serviceRepository.getIxretecService(
            input.communityId,
            IxretecService.ALARM,
            false
        )
    }
    /**
     * False when the service data or its config is missing.
     */
    val canConfigureRecipients = serviceResource.map {
        (it.data?.config as AlarmConfig?)?.canConfigureRecipients ?: false
    }
    private val companiesResource = contextLive.switchMap { context ->
        recipientsRepository.getDefaultRecipients(
            context.communityId,
            context.reload
        )
    }

    private val refreshedMembers = contextLive.switchMap { context ->
        recipientsRepository.getPersonalRecipients(context.reload)
    }

    val refreshedMembersLive: LiveData<Resource<List<AlarmRecipientCompany>>>
        get() {
            return refreshedMembers
        }

    val recipients = recipientsRepository.getRecipients()

    /**
     * flatMapLatest drops the previous community's pages when the context changes; cachedIn keeps
     * the mapped paging stream in viewModelScope so collecting it again does not reload it.
     */
    val allMembers = context.flatMapLatest { query -> membersRepository.getCompanyResults(query.communityId) }.map { members -> members.map { AlarmRecipientCompany(it.company) } }.cachedIn(viewModelScope)

    private val searchQuery = context.combine(_query) { context, query ->
        SearchRecipientsQuery(context.communityId, query)
    }


    /**
     * A null or empty query yields empty PagingData with no request; each new query or context
     * cancels the previous search.
     */
    val searchResultsFlow = searchQuery.flatMapLatest { (communityId, query) ->
        if (!query.isNullOrEmpty()) {
            membersRepository.searchAlarmRecipients(CommunityMembersRepository.MemberListQuery(communityId,  SearchResponseType.COMPANIES, mapOf("q" to (query ?: "")), true, include = "companies.object.app_users"))
        } else {
            flowOf(PagingData.empty())
        }
    }.cachedIn(viewModelScope)

    /**
     * Observation of the count restarts only when the reload value actually changes, because a
     * StateFlow skips equal values.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val recipientCountFlow = _reload.flatMapLatest { recipientsRepository.observeRecipientCount() }

    // Companies added to and removed from the recipients, pending save.
    private val _selectedCompanies = MutableLiveData<List<Company>>(emptyList())

    /**
     * Companies queued for removal; their ids form the remove payload in saveRecipients.
     */
    private val _availableCompanies = MutableLiveData<List<Company>>(emptyList())

    /**
     * True while either pending list has entries.
     */
    val hasCompanies: LiveData<Boolean> =
        CombinedLiveData(_selectedCompanies, _availableCompanies) { selected, available ->
            selected?.isNotEmpty() == true || available?.isNotEmpty() == true
        }

    fun setReload(b: Boolean) {
        // Assigning the current value emits nothing, so repeating the same flag triggers no reload
        // of context-based data.
        _reload.value = b
    }

    fun setSearchQuery(query: String?) {
        _query.value = query
    }

    fun getCompaniesResourceLiveData(): LiveData<Resource<List<AlarmRecipientCompany>>> {
        return companiesResource
    }

     /**
      * Moves the company from pending removal to pending addition; e.g. available [A, B] and
      * selecting A leaves selected [A] and available [B]. Minus drops only the first match, and
      * plus appends even if the company is already present.
      */
     fun selectCompany(company: Company) {
        _selectedCompanies.value = _selectedCompanies.value!! + company
         _availableCompanies.value = _availableCompanies.value!! - company
         recipientsRepository.addPersonalRecipient(company)
    }

    /**
     * Reverse of selectCompany: the company moves back to the list sent for removal.
     */
    fun deselectCompany(company: Company) {
        _selectedCompanies.value = _selectedCompanies.value!! - company
        _availableCompanies.value = _availableCompanies.value!! + company
        recipientsRepository.addDefaultRecipient(company)
    }

    /**
     * Merges the add and remove saves into one LiveData of (add status, remove status), starting
     * at (LOADING, LOADING); e.g. the add finishing first gives (SUCCESS, LOADING). Each half
     * clears only its own pending list, and only on success, so a failed half keeps its companies.
     * The sources are observed only while the returned LiveData has an active observer.
     */
    fun saveRecipients(): LiveData<Pair<Resource.Status, Resource.Status>> {
        val add = Recipients()
        add.companies = _selectedCompanies.value!!.map { it.id }
        val remove =  Recipients()
        remove.companies = _availableCompanies.value!!.map { it.id }
        val mediatorLiveData = MediatorLiveData<Pair<Resource.Status, Resource.Status>>()
        mediatorLiveData.value = Pair(Resource.Status.LOADING, Resource.Status.LOADING)
        val addSource = recipientsRepository.saveAddedRecipients(add)

        mediatorLiveData.addSource(
            addSource
        ) { companies ->
            if (companies!!.status == Resource.Status.SUCCESS) {
                _selectedCompanies.value =  emptyList()
            }
            // Keeps the remove half from the current value so the two saves can finish in either
            // order.
            mediatorLiveData.value = Pair(companies.status, mediatorLiveData.value!!.second)
        }
        val removeSource = recipientsRepository.saveRemovedRecipients(remove)

        mediatorLiveData.addSource(
            removeSource
        ) { it ->

            if (it!!.status == Resource.Status.SUCCESS) {
                _availableCompanies.value =  emptyList()
            }

            val current = mediatorLiveData.value!!
            val status = it.status
            mediatorLiveData.value = Pair(
                current.first,
                status
            )
        }
        return mediatorLiveData
    }

    fun cancel(){
        _selectedCompanies.value =  emptyList()
        _availableCompanies.value =  emptyList()
       // The pending lists are cleared at once on the caller's thread, while the lookup of the
       // active community and the reset run on the IO dispatcher; no reset happens when there is
       // no active community or id.
       viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            val currentCommunity = accountRepository.getActiveCommunity()
            currentCommunity?.id?.let { recipientsRepository.resetParticipants(it) }
        }
    }


}
