// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.viewmodel.channels

import androidx.lifecycle.ViewModel
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.querysort.QuerySorter
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.ChannelMute
import io.getstream.chat.android.client.models.FilterObject
import io.getstream.chat.android.client.models.User
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import io.getstream.chat.android.client.ChatServer
import io.getstream.chat.android.compose.state.channels.list.ChannelItemState
import io.getstream.chat.android.compose.state.channels.list.ChannelsState

/**
 * The channels of the connected user that match [initialFilters] in [initialSort] order, as [channelsState], and
 * what the user does to a channel from the list: mute, unmute, delete, leave.
 */
class ChannelListViewModel(
    private val chatClient: ChatClient,
    val initialSort: QuerySorter<Channel>,
    val initialFilters: FilterObject?,
) : ViewModel() {

    val channelMutes: StateFlow<List<ChannelMute>> = chatClient.channelMutes

    /** The connected user. */
    val user: StateFlow<User?> = chatClient.user

    /** The channels, each with its mute and the number of others' messages the user has not read; loading at first. */
    var channelsState: ChannelsState by mutableStateOf(ChannelsState())
        private set

    init {
        viewModelScope.launch {
            combine(chatClient.user, chatClient.channelList(), channelMutes, ChatServer.lastRead) { user, channels, mutes, read ->
                val shown = channels.filter { initialFilters?.matches(it) != false }.sortedWith(initialSort.comparator)
                shown.map { channel ->
                    val readAt = user?.let { read[it.id]?.get(channel.cid) }
                    ChannelItemState(
                        channel = channel,
                        isMuted = mutes.any { it.channel.cid == channel.cid },
                        unreadCount = channel.messages.count { it.user.id != user?.id && it.deletedAt == null && (readAt == null || it.createdAt?.after(readAt) == true) },
                    )
                }
            }.collect { channelsState = ChannelsState(isLoading = false, channelItems = it) }
        }
    }

    fun muteChannel(channel: Channel) {
        chatClient.muteChannel(channel.cid)
    }

    fun unmuteChannel(channel: Channel) {
        chatClient.unmuteChannel(channel.cid)
    }

    fun deleteConversation(channel: Channel) {
        chatClient.deleteChannel(channel.cid)
    }

    /** The connected user leaves [channel]. */
    fun leaveGroup(channel: Channel) {
        chatClient.getCurrentUser()?.let { chatClient.removeMembers(channel.cid, listOf(it.id)) }
    }
}
