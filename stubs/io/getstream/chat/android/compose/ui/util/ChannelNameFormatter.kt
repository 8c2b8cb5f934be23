// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.util

import android.content.Context
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.User

/**
 * Writes the name of a channel as [currentUser] sees it.
 */
interface ChannelNameFormatter {
    fun formatChannelName(channel: Channel, currentUser: User?): String

    companion object {
        /**
         * The channel's own name; else the names of its other members; else "No name".
         */
        fun defaultFormatter(context: Context): ChannelNameFormatter = object : ChannelNameFormatter {
            override fun formatChannelName(channel: Channel, currentUser: User?): String =
                channel.name.ifEmpty {
                    channel.getOtherUsers(currentUser).map { it.name.ifEmpty { it.id } }.joinToString().ifEmpty { "No name" }
                }
        }
    }
}
