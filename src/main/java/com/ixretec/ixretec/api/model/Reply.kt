package com.ixretec.ixretec.api.model

import android.os.Bundle

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.ixretec.ixretec.api.utils.ContentComparable
import com.ixretec.ixretec.api.utils.ContentComparableChanges

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * A reply to a message, issue, request submission, discount or another reply ([ownerId] is what
 * it replies to). System replies ([isSystemReply]) report events such as a status change and are
 * shown with their [icon] instead of an author.
 */
@Entity(tableName = "replies")
data class Reply(
    @PrimaryKey val id: String,
    @field:SerializedName("created_at") val createdAt: Date,
    val content: String,
    val company: Company,
    val account: Account,
    @field:SerializedName("owner_id") var ownerId: String? = null,
    val icon: String? = null,
    val event: String? = null,
    @field:SerializedName("has_replied") val hasReplied: Boolean? = null,
    @field:SerializedName("reply_count") val replyCount: Int? = null,
    @field:SerializedName("interest_count") val interestCount: Int? = null,
    @field:SerializedName("is_interested") val isInterested: Boolean? = null,
    @field:SerializedName("is_internal") val isInternal: Boolean? = null,
    @field:SerializedName("reply_type") val replyType: String? = null,
    val permissions: List<String> = listOf(),
    val labels: List<String> = listOf()
) : ContentComparableChanges, Serializable {

    val isSystemReply: Boolean
        get() = replyType == SYSTEM_REPLY_TYPE

    val iconRes: Int
        get() = drawableForIcon(icon)

    override fun areIdsEqual(other: ContentComparable): Boolean = other is Reply && other.id == id

    override fun areContentsEqual(other: ContentComparable): Boolean = other == this

    /**
     * When only the like state differs, a Bundle with "liked" and "likeCount"; otherwise null.
     */
    override fun getChangePayload(other: ContentComparable): Any? {
        if (other !is Reply || other == this) return null
        if (other.copy(isInterested = isInterested, interestCount = interestCount) != this) return null
        return Bundle().apply {
            putBoolean("liked", other.isInterested ?: false)
            putInt("likeCount", other.interestCount ?: 0)
        }
    }

    companion object {
        const val SYSTEM_REPLY_TYPE = "system"
    }
}
