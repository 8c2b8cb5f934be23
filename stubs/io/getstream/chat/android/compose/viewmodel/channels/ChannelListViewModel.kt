// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.viewmodel.channels

import androidx.lifecycle.ViewModel
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.querysort.QuerySorter
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.ChannelMute
import io.getstream.chat.android.client.models.FilterObject
import kotlinx.coroutines.flow.StateFlow

/**
 * The channels of the connected user that match [initialFilters] in [initialSort] order, and what the user does
 * to a channel from the list: mute, unmute, delete, leave. (The app reads no channel list from it, only
 * [channelMutes].)
 */
class ChannelListViewModel(
    private val chatClient: ChatClient,
    val initialSort: QuerySorter<Channel>,
    val initialFilters: FilterObject?,
) : ViewModel() {

    val channelMutes: StateFlow<List<ChannelMute>> = chatClient.channelMutes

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
