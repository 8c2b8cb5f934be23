// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.models

import java.util.Date

/**
 * A chat channel, "[type]:[id]" being its [cid]. [ownCapabilities] are what the connected user may do in it
 * ("send-message", "update-channel-members", ...); [extraData] holds the app's own fields ("chat_type", ...).
 */
data class Channel(
    var cid: String = "",
    var id: String = "",
    var type: String = "",
    var name: String = "",
    var createdBy: User = User(),
    var createdAt: Date? = null,
    var lastMessageAt: Date? = null,
    var members: List<Member> = emptyList(),
    var messages: List<Message> = emptyList(),
    var ownCapabilities: Set<String> = emptySet(),
    var extraData: MutableMap<String, Any> = mutableMapOf(),
) {
    val memberCount: Int get() = members.size
}
