/*
 * Holds the current group query and turns it into a group-detail LiveData plus three paged member
 * searches for companies, households and accounts, each filtered by the quicklist id under "wg".
 * Pages call search to set the query, and every stream waits for the first query and restarts when
 * it changes.
 */
package com.ixretec.ixretec.ui.group

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.repository.CommunityMembersRepository
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.api.model.SearchResponseType
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class GroupViewModel @Inject constructor(private val memberRepo: CommunityMembersRepository) : ViewModel() {
    /**
     * StateFlow drops a value equal to the current one, so repeating search with identical
     * arguments does nothing, while changing reload from false to true does trigger a fetch.
     */
    private val queryState = MutableStateFlow<GroupQuery?>(null)
    private val queries = queryState.filterNotNull()

    /**
     * Each new query switches to the repository's LiveData for that query and drops the previous
     * source.
     */
    val searchResults: LiveData<Resource<QuickList>> = queries.asLiveData(viewModelScope.coroutineContext).switchMap {
        memberRepo.getGroup(it.communityId, it.quicklistId, it.reload)
    }

    /**
     * flatMapLatest cancels the previous search when a new query arrives; cachedIn keeps the
     * loaded pages in viewModelScope, so a new collector after a configuration change reuses them.
     */
    val companyResults: Flow<PagingData<ProfileListItem>> = queries.flatMapLatest {
        memberRepo.searchMembers(
            CommunityMembersRepository.MemberListQuery(
                it.communityId,
                SearchResponseType.COMPANIES,
                mapOf("wg" to it.quicklistId)
            )
        )
    }.cachedIn(viewModelScope)

    val householdResults: Flow<PagingData<ProfileListItem>> = queries.flatMapLatest {
        memberRepo.searchMembers(
            CommunityMembersRepository.MemberListQuery(
                it.communityId,
                SearchResponseType.HOUSEHOLD,
                mapOf("wg" to it.quicklistId)
            )
        )
    }.cachedIn(viewModelScope)

    val accountResults: Flow<PagingData<ProfileListItem>> = queries.flatMapLatest {
        memberRepo.searchMembers(
            CommunityMembersRepository.MemberListQuery(
                it.communityId,
                SearchResponseType.ACCOUNTS,
                mapOf("wg" to it.quicklistId)
            )
        )
    }.cachedIn(viewModelScope)

    /**
     * GroupQuery takes quicklistId first, the reverse of this method's parameter order.
     */
    fun search(communityId: String, quicklistId: String, reload: Boolean) {
        queryState.value = GroupQuery(quicklistId, communityId, reload)
    }

}
