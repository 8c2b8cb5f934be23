/*
 * Backs a group-chat member screen for the channel whose cid arrives in saved state. A watched
 * channel state is folded into a Compose snapshot holder, and each member change or search-text
 * change triggers a fresh server query for matching members. Separate builders send channel edits
 * and member-role edits through the repository, reporting loading, then success or error.
 */
package com.ixretec.ixretec.ui.chat

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.ixretec.ixretec.api.model.ChannelRole
import com.ixretec.ixretec.api.model.EditChannelRequest
import com.ixretec.ixretec.api.model.EditChannelRoleRequest
import com.ixretec.ixretec.api.model.UsersWithRole
import com.ixretec.ixretec.api.utils.ApiResponse
import com.ixretec.ixretec.mvp.Resource
import io.getstream.chat.android.client.api.models.querysort.QuerySortByField
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Filters
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.User
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.repository.ChatRepository
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.offline.extensions.watchChannelAsState

@HiltViewModel
class GroupChatMembersViewModel @Inject constructor(
    private val chatClient: ChatClient,
    private val chatRepository: ChatRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Construction throws if the "cid" argument is absent from saved state.
     */
    private val channelCid: String = savedStateHandle.get<String>("cid")!!
    private val channelClient = chatClient.channel(channelCid)
    /**
     * Starts watching the channel with a limit of 30 messages, tied to the ViewModel's lifetime.
     */
    private val chatState = chatClient.watchChannelAsState(
        channelCid,
        30,
        viewModelScope
    )

    /**
     * Throws at construction if no user is connected to the client.
     */
    val currentUser: User = chatClient.getCurrentUser()!!

    private val channelHolder = mutableStateOf(Channel())
    private fun setChannel(channel: Channel) {
        channelHolder.value = channel
    }
    fun getChannel(): Channel = channelHolder.value
    /**
     * snapshotFlow re-emits only when setChannel stores a channel whose member list differs from
     * the previous one.
     */
    private val channelMembers: Flow<List<Member>> = snapshotFlow { getChannel().members }
    private val searchQueryState = MutableStateFlow("")

    /**
     * Runs after the properties above are set, so observeChannel can already use chatState and
     * channelHolder.
     */
    init {
        observeChannel()
    }

    /**
     * Member values are ignored; any new query or member change re-runs the server query, e.g.
     * query "an" becomes an autocomplete filter on name, and empty text matches everyone.
     */
    private val filteredMembers: Flow<List<Member>> = combine(
        searchQueryState,
        channelMembers
    ) { query, _ ->
        val filter =
            if (query.isEmpty()) Filters.neutral() else Filters.autocomplete("name", query)
        val result = withContext(Dispatchers.IO) {
            // Offset 0 and limit 75, so at most 75 members are returned; execute blocks, hence the
            // IO dispatcher.
            channelClient.queryMembers(
                0,
                75,
                filter,
                QuerySortByField()
            ).execute()
        }

        // A failed query shows as an empty list rather than an error.
        if (result.isSuccess) {
            result.data()
        } else {
            emptyList()
        }
    }

    fun observeChannel(){
        // Get the channel state
        viewModelScope.launch {
            // flatMapLatest drops the previous state's combine when a new state arrives; any
            // change to data, messages or members rebuilds a Channel.
            chatState
                .filterNotNull()
                .flatMapLatest { channelState ->
                    combine(
                        channelState.channelData,
                        channelState.messages,
                        channelState.members
                    ) { channel, message, _ ->
                        channelState.toChannel()
                    }
                }
                .collect { it ->
                    chatClient
                        .dismissChannelNotifications(it.type, it.id)
                    // Every update also dismisses this channel's notifications first.
                    setChannel(it)
                }
        }
    }

    fun setSearchQuery(query: String) {
        searchQueryState.value = query
    }

    /**
     * Returns the mutable flow itself, so callers can write the query directly.
     */
    fun getSearchQuery(): MutableStateFlow<String> = searchQueryState

    fun getMembers(): Flow<List<Member>> = filteredMembers

    fun editChannel(cid: String, editChannelRequest: EditChannelRequest): LiveData<Resource<Unit>> =
        liveData(viewModelScope.coroutineContext) {
            emit(Resource.loading(Unit))
            try {
                chatRepository.editChannel(cid, editChannelRequest)
                emit(Resource.success(Unit))
            } catch (e: Throwable) {
                // The !! throws if ApiResponse yields no error for this throwable.
                emit(Resource.error(ApiResponse<Unit>(e).error!!, Unit))
            }
        }

    /**
     * A cold flow: each collection sends the role request again.
     */
    fun editChannelRole(memberId: String, memberRole: ChannelRole): Flow<Resource<Unit>> = flow {
        emit(Resource.loading(Unit))
        try {
            // Wraps a single member and role in the request's list.
            val editChannelRoleRequests = EditChannelRoleRequest(
                listOf(
                    UsersWithRole(
                        memberId,
                        memberRole
                    )
                )
            )
            chatRepository.editChannelRole(channelCid, editChannelRoleRequests)
            emit(Resource.success(Unit))
        } catch (e: Throwable) {
            emit(Resource.error(ApiResponse<Unit>(e).error!!, Unit))
        }
    }
}
