/*
 * Exposes a warnings list whose query is rebuilt from the active community, the user's filters and
 * reload signals, plus the issue types for each community. Any change to these inputs reruns the
 * repository load and drops the previous one.
 */
package com.ixretec.ixretec.ui.issues

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.repository.AccountRepository
import app.repository.WarningsRepository
import app.repository.WarningsFilters
import app.repository.WarningsQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WarningListViewModel @Inject constructor(
    application: Application,
    private val issueRepo: WarningsRepository,
    accountRepository: AccountRepository,
) : AndroidViewModel(application) {
    private val communityFlow = accountRepository.activeCommunityFlow.filterNotNull().distinctUntilChanged()
    val queryFlow = MutableStateFlow(WarningsFilters())
    private val reloadFlow = MutableStateFlow(false)
    private val reloadCount = MutableStateFlow(0)
    /**
     * combine waits until every source has emitted; reloadCount is ignored in the lambda and
     * exists only to force a new emission.
     */
    private val queryFinalFlow: Flow<WarningsQuery> = combine(communityFlow, reloadFlow, queryFlow, reloadCount) { community, reload, query, _ ->
        WarningsQuery(community.id, reload, query)
    }

    // warnings
    val issues = queryFinalFlow.flatMapLatest { query ->
        issueRepo.loadIssues(query.communityId, query.reload, query.filters).asFlow()
    }.asLiveData(viewModelScope.coroutineContext)
    private val issueTypes = communityFlow.asLiveData().switchMap {
        issueRepo.loadIssueTypes(it.id)
    }

    fun updateFirstIssueScore() {
        issues.value?.data?.firstOrNull()?.let {
            // Refreshes the first warning's group using the current filters, with to set to that
            // warning's score.
            issueRepo.refreshIssues(it.inGroupId, queryFlow.value.copy(to = it.score.toLong()))
        }
    }

    /**
     * Only true is applied, so once reloadFlow is true it stays true.
     */
    fun setReload(reload: Boolean) {
        if (reload) {
            reloadFlow.value = reload
        }
    }

    fun reload() {
        reloadFlow.value = true
        // Setting reloadFlow to true again emits nothing from a StateFlow, so incrementing the
        // count, say from 0 to 1, is what triggers the reload.
        reloadCount.value = reloadCount.value + 1
    }
}
