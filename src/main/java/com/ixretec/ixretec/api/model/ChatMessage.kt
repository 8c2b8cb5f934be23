package com.ixretec.ixretec.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.ixretec.ixretec.api.utils.ContentComparable

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * A message in an alarm chat, as stored on the device. status tracks a message of this user from
 * sending to sent (or failed); mine is set by the screen that shows it and is not stored.
 */
@Entity(tableName = "ChatMessage")
data class ChatMessage(
    @PrimaryKey val id: String,
    val timestamp: Date,
    val type: TypeEnum,
    val message: String,
    @ColumnInfo(name = "chat_channel_id") @field:SerializedName("chat_channel_id") val channelId: String,
    val company: Company,
    val account: Account,
    val status: StatusEnum
) : ContentComparable {

    @Ignore
    @Transient
    var mine: Boolean = false

    val isMine: Boolean
        get() = mine

    /**
     * When the message was written; the same moment as [timestamp].
     */
    val createdAt: Date
        get() = timestamp

    /**
     * What a chat message is: text, or one of the events of an alarm (raised, someone on the way,
     * read, closed).
     */
    enum class TypeEnum(val value: String) {
        @SerializedName("text") TEXT("text"),
        @SerializedName("on_my_way") ON_MY_WAY("on_my_way"),
        @SerializedName("closed") CLOSED("closed"),
        @SerializedName("create_alarm") CREATE_ALARM("create_alarm"),
        @SerializedName("has_read") HAS_READ("has_read");

        override fun toString(): String = value

        companion object {
            @JvmStatic
            fun fromValue(value: String?): TypeEnum? = values().firstOrNull { it.value == value }
        }
    }

    /**
     * Delivery state of a message: the API's messages are SENT; this user's own go from SENDING
     * to SENT or FAILED.
     */
    enum class StatusEnum(val value: String) {
        @SerializedName("sending") SENDING("sending"),
        @SerializedName("sent") SENT("sent"),
        @SerializedName("failed") FAILED("failed");

        override fun toString(): String = value

        companion object {
            @JvmStatic
            fun fromValue(value: String?): StatusEnum? = values().firstOrNull { it.value == value }
        }
    }

    override fun areIdsEqual(other: ContentComparable): Boolean = other is ChatMessage && other.id == id

    override fun areContentsEqual(other: ContentComparable): Boolean =
        other is ChatMessage && other == this && other.mine == mine

    companion object {
        /**
         * The message as received from the API or a push message, with the given delivery status.
         */
        @JvmStatic
        fun fromDTO(dto: ChatMessageDTO, status: StatusEnum): ChatMessage =
            ChatMessage(
                id = dto.id,
                timestamp = dto.createdAt,
                type = dto.type,
                message = dto.message,
                channelId = dto.channelId,
                company = dto.company,
                account = dto.account,
                status = status
            )
    }
}
