// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.state.channels.list

import io.getstream.chat.android.client.models.Channel

/** The channel list: loading, then its [channelItems]. */
data class ChannelsState(
    val isLoading: Boolean = true,
    val channelItems: List<ChannelItemState> = emptyList(),
)

/** One [channel] of the list, whether the user muted it and how many messages they have not read there. */
data class ChannelItemState(
    val channel: Channel,
    val isMuted: Boolean = false,
    val unreadCount: Int = 0,
)
