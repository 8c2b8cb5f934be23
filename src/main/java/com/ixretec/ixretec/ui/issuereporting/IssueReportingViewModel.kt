/*
 * Exposes issue-reporting screen state built from the active community, the user's account and
 * issue filters kept in the preferences DataStore. The filters become a StateFlow and combine with
 * each non-null active community into a query. That query drives two paged issue lists that differ
 * only in the resolved flag. The community also picks the issue-reporting service, whose
 * permissions decide whether issues may be created. applyFilters writes to the DataStore, so new
 * filters come back through the filters flow.
 */
package com.ixretec.ixretec.ui.issuereporting

import androidx.datastore.core.DataStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.IxretecService
import com.ixretec.ixretec.api.model.CommunityEntity
import com.ixretec.ixretec.api.model.IssueFilters
import com.ixretec.ixretec.api.model.IssueV2
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.mvp.Resource

import app.repository.AccountRepository
import app.repository.IssueQuery
import app.repository.IssueRepository
import app.repository.ServicesRepository

import preferences.AlarmPreferences

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class IssueReportingViewModel @Inject constructor(
    private val serviceRepository: ServicesRepository,
    private val accountRepository: AccountRepository,
    private val issueRepository: IssueRepository,
    private val dataStore: DataStore<AlarmPreferences>
) : ViewModel() {

    /**
     * Null communities are skipped, so the query and the service lookup wait until a community
     * exists.
     */
    private val communities: Flow<CommunityEntity> = accountRepository.activeCommunityFlow.filterNotNull()

    /** The user's active filter settings, persisted in the datastore. */
    val filters: StateFlow<IssueFilters> = dataStore.data
        .mapLatest { it.issueFilters }
        .stateIn(viewModelScope, SharingStarted.Eagerly, IssueFilters())

    /** Number of filters currently active. */
    val activeFilterCount: LiveData<Int> =
        filters.mapLatest { it.activeCount }.asLiveData(viewModelScope.coroutineContext)

    fun applyFilters(filters: IssueFilters) {
        // The copy keeps the other preference fields; the filters flow reflects the change only
        // after the DataStore emits it.
        viewModelScope.launch { dataStore.updateData { it.copy(issueFilters = filters) } }
    }

    var account: LiveData<Account> = accountRepository.myAccountFlow.asLiveData(viewModelScope.coroutineContext)
        private set

    /**
     * Emits only once both a community and filters exist, and equal consecutive queries are
     * dropped so the paged lists are not rebuilt.
     */
    private val issueQuery: Flow<IssueQuery> = combine(communities, filters) { community, f ->
        IssueQuery(communityId = community.id, filters = f)
    }.distinctUntilChanged()

    val service: LiveData<Resource<Service>> =
        communities.asLiveData(viewModelScope.coroutineContext).switchMap { community ->
            serviceRepository.getIxretecService(community.id, IxretecService.ISSUEREPORTING, false)
        }

    /**
     * False when the resource has no data or the service has no permissions list.
     */
    val canCreateIssue: LiveData<Boolean> = service.map { resource ->
        resource.data?.permissions?.contains("issue.create") ?: false
    }

    /**
     * flatMapLatest cancels the previous pager when the query changes, and cachedIn shares loaded
     * pages among collectors for this ViewModel's lifetime.
     */
    val openIssues: Flow<PagingData<IssueV2>> = issueQuery.flatMapLatest { query ->
        issueRepository
            .pagedIssues(query.copy(filters = query.filters.copy(resolved = false)))
    }.cachedIn(viewModelScope)

    /**
     * Uses the same query with resolved forced to true, so both lists share the user's other
     * filters.
     */
    val resolvedIssues: Flow<PagingData<IssueV2>> = issueQuery.flatMapLatest { query ->
        issueRepository.pagedIssues(query.copy(filters = query.filters.copy(resolved = true)))
    }.cachedIn(viewModelScope)
}
