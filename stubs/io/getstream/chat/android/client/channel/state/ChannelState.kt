// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.channel.state

import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The fields of a channel apart from its members and messages.
 */
data class ChannelData(
    val cid: String,
    val id: String,
    val type: String,
    val name: String,
    val createdBy: User,
    val ownCapabilities: Set<String>,
    val extraData: Map<String, Any>,
) {
    internal constructor(channel: Channel) : this(
        channel.cid, channel.id, channel.type, channel.name, channel.createdBy, channel.ownCapabilities, channel.extraData.toMap(),
    )
}

/**
 * Live state of a watched channel: each flow follows the channel while [scope] lives. [messages] holds the
 * latest `messageLimit` messages.
 */
class ChannelState internal constructor(channel: Flow<Channel?>, initial: Channel, messageLimit: Int, scope: CoroutineScope) {

    private val latest: StateFlow<Channel> = channel.filterNotNull().stateIn(scope, SharingStarted.Eagerly, initial)

    val channelData: StateFlow<ChannelData> = latest.map { ChannelData(it) }.stateIn(scope, SharingStarted.Eagerly, ChannelData(initial))

    val members: StateFlow<List<Member>> = latest.map { it.members }.stateIn(scope, SharingStarted.Eagerly, initial.members)

    val membersCount: StateFlow<Int> = latest.map { it.memberCount }.stateIn(scope, SharingStarted.Eagerly, initial.memberCount)

    val messages: StateFlow<List<Message>> =
        latest.map { it.messages.takeLast(messageLimit) }.stateIn(scope, SharingStarted.Eagerly, initial.messages.takeLast(messageLimit))

    /** The channel as it is now, with at most `messageLimit` messages. */
    fun toChannel(): Channel = latest.value.copy(messages = messages.value)
}
