/*
 * Watches one chat channel, identified by the "cid" saved-state argument, and mirrors it into
 * Compose state. From that channel it derives the community name, a running total of existing plus
 * selected members, and a paged member search driven by the search query. Search rows are checked
 * when the user is selected or already in the channel, and existing members cannot be unchecked.
 * Selection lives in an immutable map that is replaced on each change so snapshot flows emit.
 * submit sends the selected ids to editChannel and reports progress through LiveData.
 */
package com.ixretec.ixretec.ui.chat

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.map
import io.getstream.chat.android.client.ChatClient
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.EditChannelRequest
import com.ixretec.ixretec.api.utils.ApiResponse
import com.ixretec.ixretec.mvp.Resource
import io.getstream.chat.android.offline.extensions.watchChannelAsState
import io.getstream.chat.android.client.models.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.repository.AccountRepository
import app.repository.ChatRepository

@HiltViewModel
class AddGroupChatMemberViewModel @Inject constructor(
    accountRepository: AccountRepository,
    private val chatRepository: ChatRepository,
    chatClient: ChatClient,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val searchQuery = MutableStateFlow<String?>(null)

    /**
     * A missing "cid" argument throws here, so the screen must always be opened with it.
     */
    private val communityId = savedStateHandle.get<String>("cid")!!

    private val channelState = chatClient.watchChannelAsState(communityId, 30, viewModelScope)

    /**
     * Always reassigned, never mutated, because snapshot state only notices a new map value.
     */
    var selectedMembers by mutableStateOf(mapOf<String, ProfileListItem>())
        private set
    private val selectedMembersFlow = snapshotFlow { selectedMembers }

    var channel by mutableStateOf(Channel())
        private set
    // The empty placeholder channel has no community yet: the queries below start from the watched one.
    private val channelFlow = snapshotFlow { channel }.filter { it.cid.isNotEmpty() }

    /**
     * Property initializers and init run in textual order, so channelState must stay declared
     * above this block.
     */
    init {
        observeChannel()
    }

    /**
     * The channel is expected to carry a string "community_id"; without one, the id!! below
     * throws.
     */
    private val communityIds = channelFlow.map { it.extraData["community_id"] as? String }
    val communityName = communityIds.flatMapLatest { id ->
        accountRepository.getCommunityFlow(id!!).map { it!!.name!! }
    }

    /**
     * Example: 10 current members plus 3 selected gives 13. Eager sharing keeps value current for
     * selectMember, starting at 0.
     */
    val totalCount = combine(channelFlow, selectedMembersFlow) { channel, selectedMembers ->
        channel.memberCount + selectedMembers.size
    }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    // The chat type is taken from the current channel state, not from the combined value.
    private val listQuery = combine(channelFlow, searchQuery) { chan, query ->
        ChatRepository.ChatUserQuery(
            chan.extraData["community_id"] as String,
            channel.resolveChatType(),
            query?.let { mapOf("q" to it) },
            "accounts.object.companies",
        )
    }.distinctUntilChanged()

    /**
     * flatMapLatest drops the previous search whenever the query or channel changes.
     */
    private val membershipState = listQuery.flatMapLatest {
        chatRepository.searchChatMembers(it, true)
    }.cachedIn(viewModelScope)

    val searchList = combine(membershipState, selectedMembersFlow, channelFlow) { list, selectedMembers, channel ->
        list.map {
            // Existing membership is checked against the channel's loaded member list.
            val inGroup = channel.members.any { member -> member.user.id == it.id }
            it.copy(
                isChecked = it.id in selectedMembers || inGroup,
                canUnCheck = !inGroup,
            )
        }
    }.cachedIn(viewModelScope)

    /**
     * Rebuilds the Channel whenever its data or member count changes. filterNotNull skips the
     * state before it loads.
     */
    private fun observeChannel() {
        viewModelScope.launch {
            channelState
                .filterNotNull()
                .flatMapLatest { channel ->
                    combine(channel.channelData, channel.membersCount) { _, _ ->
                        channel.toChannel()
                    }
                }
                .collect {
                    // This assignment is what feeds channelFlow and every query built on it.
                    channel = it
                }
        }
    }

    fun setSearchQuery(query: String?) {
        searchQuery.value = query
    }

    /**
     * Each call returns a new LiveData, and its block runs once it is observed.
     */
    fun submit(): LiveData<Resource<Unit>> = liveData(viewModelScope.coroutineContext) {
        emit(Resource.loading(Unit))
        try {
            // Only the newly selected ids are sent. Existing members are not listed.
            chatRepository.editChannel(
                communityId,
                EditChannelRequest(
                    members = selectedMembers.map { it.value.id },
                ),
            )
            emit(Resource.success(Unit))
        } catch (e: Throwable) {
            // Any failure, not only network errors, becomes an error resource.
            emit(Resource.error(ApiResponse<Unit>(e).error!!, Unit))
        }
    }

    fun selectMember(member: ProfileListItem) {
        // Duplicates are ignored. Example: with totalCount at 75 one more is added, reaching 76,
        // after which further selections are refused.
        if (!selectedMembers.containsKey(member.id) && totalCount.value < 76) {
            selectedMembers = selectedMembers + (member.id to member)
        }
    }

    fun unselectMember(member: ProfileListItem) {
        // Removing an id that is not selected does nothing.
        if (selectedMembers.containsKey(member.id)) {
            selectedMembers = selectedMembers - (member.id)
        }
    }

    /**
     * totalCount falls back to the channel's own member count.
     */
    fun clearSelectedMembers() {
        selectedMembers = emptyMap()
    }
}
