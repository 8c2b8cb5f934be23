// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.models

import java.util.Date

/**
 * [user] muted [channel] at [createdAt]: no notifications for it.
 */
data class ChannelMute(
    val user: User,
    val channel: Channel,
    val createdAt: Date = Date(),
)
