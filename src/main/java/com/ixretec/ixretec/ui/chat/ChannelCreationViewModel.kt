/*
 * Backs a channel-creation screen by building a paged member search from the active community, the
 * search text and the chat type. Each result is marked checked when its id is in the
 * selected-members map. The selection lives in Compose state that addMember, removeMember and
 * clearMembers replace as a whole, and snapshotFlow turns each replacement into a flow that
 * re-marks the results. createChannel sends the request for the active community and holds the
 * loading flag until a non-loading status arrives.
 */
package com.ixretec.ixretec.ui.chat

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.map
import app.repository.AccountRepository
import app.repository.ChatRepository
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.ChatChannelResponse
import com.ixretec.ixretec.api.model.ChatType
import com.ixretec.ixretec.api.model.CommunityEntity
import com.ixretec.ixretec.api.model.CreateChatChannel
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class ChannelCreationViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val chatRepository: ChatRepository,
) : ViewModel() {

    private var enabled = false

    val communities: Flow<CommunityEntity> = accountRepository.activeCommunityFlow.filterNotNull()

    val searchQuery = MutableStateFlow<String?>(null)

    private val chatTypeState = MutableStateFlow(ChatType.DM)

    val chatTypeFlow: StateFlow<ChatType> = chatTypeState

    private val membersState = mutableStateOf(mapOf<String, ProfileListItem>())

    private val membersSource = snapshotFlow { members }

    val activeCommunity = communities.asLiveData()

    /**
     * Combine emits only after all three flows have a value. A null search text sends no "q"
     * parameter, and distinctUntilChanged keeps an equal query from restarting paging.
     */
    private var listQuery = combine(communities, searchQuery, chatTypeFlow) { community, query, chatType ->
        ChatRepository.ChatUserQuery(
            communityId = community.id,
            chatType = chatType,
            query = query?.let { mapOf("q" to it) },
            include = "accounts.object.companies"
        )
    }.distinctUntilChanged()

    /**
     * flatMapLatest drops the previous pager when the query changes. Caching before combining lets
     * a selection change re-mark the pages already loaded instead of fetching them again.
     */
    val searchResults = listQuery
        .flatMapLatest {
            chatRepository.searchChatMembers(it, true)
        }
        .cachedIn(viewModelScope)
        .combine(membersSource) { results, map ->
            results.map {
                it.copy(
                    isChecked =  map.containsKey(it.id)
                )
            }
        }
        .cachedIn(viewModelScope)

    val members: Map<String, ProfileListItem>
        get() = membersState.value

    private fun updateMembers(map: Map<String, ProfileListItem>) {
        membersState.value = map
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setSearchQuery(q: String?) {
        searchQuery.value = q
    }

    /**
     * Duplicates and extra additions are ignored without notice, so with 75 selected a 76th call
     * leaves the map unchanged.
     */
    fun addMember(member: ProfileListItem) {
        // A channel holds at most 75 selected members
        if (members.containsKey(member.id) || members.size >= 75) return

        // A new map is assigned rather than mutated, since the state only sees assignments, and
        // that is what makes snapshotFlow re-emit.
        val map = members + (member.id to member)

        updateMembers(map)
    }

    fun removeMember(member: ProfileListItem) {
        if (!members.containsKey(member.id)) return

        updateMembers(members - member.id)
    }

    fun clearMembers() = updateMembers(emptyMap())

    fun setChatType(chatType: ChatType) {
        chatTypeState.value = chatType
    }

    fun createChannel(members: List<String>, type: ChatType, name: String?): LiveData<Resource<ChatChannelResponse>> {
        // The flag is raised at once, before anything collects the flow.
        loading.value = true
        return flow {
            // The community id is read when the LiveData gains an observer, not when createChannel
            // is called.
            val communityId = accountRepository.getActiveCommunity()!!.id
            emitAll(chatRepository.createChatChannel(CreateChatChannel(
                communityId = communityId,
                chatType = type,
                members = members,
                name = name,
            )))
        }.onEach {
            // The flag stays set through loading emissions and clears on the first other status.
            if (it.status != Resource.Status.LOADING) {
                loading.value = false
            }
        }.asLiveData(viewModelScope.coroutineContext)
    }

    private val loading = MutableStateFlow(false)

    fun getLoading() = loading
}
