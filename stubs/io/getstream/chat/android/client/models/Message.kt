// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.models

import io.getstream.chat.android.client.utils.SyncStatus
import java.util.Date

/**
 * A chat message of channel [cid]. [type] is "regular" or "system"; a deleted message keeps its place with
 * [deletedAt] set.
 */
data class Message(
    var id: String = "",
    var cid: String = "",
    var text: String = "",
    var type: String = "regular",
    var user: User = User(),
    var attachments: MutableList<Attachment> = mutableListOf(),
    var replyTo: Message? = null,
    var mentionedUsersIds: MutableList<String> = mutableListOf(),
    var threadParticipants: List<User> = emptyList(),
    var pinned: Boolean = false,
    var createdAt: Date? = null,
    var createdLocallyAt: Date? = null,
    var updatedAt: Date? = null,
    var deletedAt: Date? = null,
    var syncStatus: SyncStatus = SyncStatus.COMPLETED,
)
