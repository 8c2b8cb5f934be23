package com.ixretec.ixretec.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName
import com.ixretec.ixretec.api.utils.ContentComparable

import java.util.Date

/**
 * A notification of the account, from the API or from a push message. contentKey says what it is
 * about (for example "message.alert" or "booking.updated") and messageId names the object it
 * refers to. Stored rows are sorted on their timestamp and counted by their read flag.
 */
@Entity
data class Notification(
    @PrimaryKey var id: String = "",
    @ColumnInfo(name = "timestamp") @field:SerializedName("created_at") var createdAt: Date? = null,
    @field:SerializedName("content_key") val contentKey: String = "",
    val content: String? = null,
    @field:SerializedName("message_id") val messageId: String? = null,
    val community: Company? = null,
    val company: Company? = null,
    @ColumnInfo(name = "read") @field:SerializedName("is_read") val isRead: Boolean = false
) : ContentComparable {

    /** A new message in the timeline (of a group, the community or a list; an alert). */
    val isNewMessage: Boolean
        get() = contentKey == "message.alert" || (contentKey.startsWith("message.") &&
            !contentKey.startsWith("message.reply") && (contentKey.endsWith(".save") || contentKey.endsWith(".supernotification")))

    /** A reply to a message. */
    val isReply: Boolean get() = contentKey == "message.reply.save"

    /** A reply to a reply of the account. */
    val isReplyToMe: Boolean get() = contentKey == "message.reply.replied"

    override fun areIdsEqual(other: ContentComparable): Boolean = other is Notification && other.id == id

    override fun areContentsEqual(other: ContentComparable): Boolean = other == this
}
