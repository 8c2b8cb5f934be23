/*
 * Exposes the active community's member data to the screen as LiveData and paged flows. Every
 * stream starts from the account repository's active community with nulls dropped, so nothing
 * emits until a community is set, and flatMapLatest restarts each repository query whenever that
 * community changes. The paged flows are cached in viewModelScope, so a collector that
 * re-subscribes shares the pages already loaded. Search joins the current community with the text
 * passed to setSearchQuery, and refresh asks the repository to update favorite groups for the
 * active community.
 */
package com.ixretec.ixretec.ui.memberlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.CommunityEntity
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.api.model.SearchResponseType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.repository.AccountRepository
import app.repository.WarningsRepository
import app.repository.CommunityMembersRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MemberListViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val membersRepository: CommunityMembersRepository,
    private val issueRepo: WarningsRepository
) : ViewModel() {

    /**
     * Shared source for every stream below; because of filterNotNull, consumers see nothing while
     * no community is active.
     */
    private val communityFlow: Flow<CommunityEntity> =
        accountRepository.activeCommunityFlow.filterNotNull()

    /* ------------------------------------------------------------------ */
    /* Member page types (tabs)                                            */
    /* ------------------------------------------------------------------ */

    val memberPageTypes: LiveData<List<String>> =
        communityFlow
            .map { it.communityMetaData.memberPageTypes }
            .asLiveData(viewModelScope.coroutineContext)

    /* ------------------------------------------------------------------ */
    /* Paging flows                                                         */
    /* ------------------------------------------------------------------ */

    val companiesFlow: Flow<PagingData<ProfileListItem>> =
        communityFlow
            .flatMapLatest { community ->
                membersRepository.getCompanyMembers(
                    communityId = community.id,
                    type = SearchResponseType.COMPANIES
                )
            }
            .cachedIn(viewModelScope)

    /**
     * Same request as companiesFlow but with the HOUSEHOLD type; when the community changes,
     * flatMapLatest cancels the old paging and starts a new one.
     */
    val householdsFlow: Flow<PagingData<ProfileListItem>> =
        communityFlow
            .flatMapLatest { community ->
                membersRepository.getCompanyMembers(
                    communityId = community.id,
                    type = SearchResponseType.HOUSEHOLD
                )
            }
            .cachedIn(viewModelScope)

    /**
     * Account members come from a separate repository call that takes only the community id, with
     * no result type.
     */
    val membersFlow: Flow<PagingData<ProfileListItem>> =
        communityFlow
            .flatMapLatest { community ->
                membersRepository.getAccountMembers(community.id)
            }
            .cachedIn(viewModelScope)

    /* ------------------------------------------------------------------ */
// Search state
    /* ------------------------------------------------------------------ */

    val searchQueryFlow = MutableStateFlow<String?>(null)

    /**
     * combine emits only after both sources have a value, then again on each change of either. A
     * null query becomes a null map, and "abc" becomes {"q" to "abc"}. distinctUntilChanged skips
     * a query equal to the previous one, so repeated input does not restart paging.
     */
    private var searchParams: Flow<CommunityMembersRepository.MemberListQuery> =
        combine(
            communityFlow,
            searchQueryFlow
        ) { community, query ->

            CommunityMembersRepository.MemberListQuery(
                communityId = community.id,
                type = SearchResponseType.BOTH,
                query = query?.let { mapOf("q" to it) }
            )
        }.distinctUntilChanged()

    private val searchEnabled = MutableStateFlow(true)

    // Only searches once a non-empty query has been entered
    val searchResults: Flow<PagingData<ProfileListItem>> =
        searchParams
            .filter {
                // Null or empty text is dropped here, not turned into an empty result. After the
                // search is cleared, flatMapLatest keeps the last search's paging running, so the
                // previous results stay on screen.
                !it.query?.get("q").isNullOrEmpty()
            }
            .flatMapLatest { params ->
                membersRepository.searchMembers(
                    query = params,
                )
            }
            .cachedIn(viewModelScope)

    /* ------------------------------------------------------------------ */
// Quick lists
    /* ------------------------------------------------------------------ */

    val quickLists: Flow<List<QuickList>> =
        communityFlow.flatMapLatest { community ->
            membersRepository.getQuickLists(community.id)
        }

    /* ------------------------------------------------------------------ */
    /* Actions                                                             */
    /* ------------------------------------------------------------------ */

    fun refresh() {
        // Runs in viewModelScope, so the update is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // When no community is active, the call returns null and nothing is updated.
            accountRepository.getActiveCommunity()?.let { community ->
                membersRepository.updateFavoriteGroups(community.id)
            }
        }
    }

    fun setSearchQuery(query: String?) {
        // Writing the StateFlow feeds searchParams; setting the same string again emits nothing,
        // because StateFlow ignores equal values.
        searchQueryFlow.value = query
    }
}
