// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.models

/**
 * A [user] in a channel with their [channelRole] there ("channel_member", "channel_moderator", ...).
 */
data class Member(
    var user: User,
    var channelRole: String? = null,
)
