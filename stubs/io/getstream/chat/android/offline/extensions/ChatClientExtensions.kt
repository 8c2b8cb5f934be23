// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.offline.extensions

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.channel.state.ChannelState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Watches channel [cid] while [coroutineScope] lives. The state is null while no user is connected, and a new
 * one follows each user who connects; it holds the latest [messageLimit] messages.
 */
fun ChatClient.watchChannelAsState(cid: String, messageLimit: Int, coroutineScope: CoroutineScope): StateFlow<ChannelState?> =
    user.map { it?.id }
        .distinctUntilChanged()
        .map { userId ->
            if (userId == null) return@map null
            val channel = watchChannel(cid)
            getChannel(cid)?.let { ChannelState(channel, it, messageLimit, coroutineScope) }
        }
        .stateIn(coroutineScope, SharingStarted.Eagerly, null)
