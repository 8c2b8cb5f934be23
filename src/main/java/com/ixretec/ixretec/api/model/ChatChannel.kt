package com.ixretec.ixretec.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * An alarm chat: raised by [account] for [company], sent to the [participants], with the accounts
 * that said they are on their way. Only ACTIVE channels are listed; channelGroup orders them.
 */
@Entity(tableName = "ChatChannel")
data class ChatChannel(
    @PrimaryKey val id: String,
    val name: String,
    val status: String?,
    @ColumnInfo(name = "channel_group") @field:SerializedName("channel_group") val channelGroup: ChannelType?,
    @ColumnInfo(name = "last_timestamp") @field:SerializedName("last_timestamp") val lastActivity: Date?,
    @ColumnInfo(name = "on_my_way") @field:SerializedName("on_my_way") val onMyWay: List<Account> = emptyList(),
    val account: Account,
    val company: Company,
    val participants: List<Company> = emptyList(),
    @ColumnInfo(name = "is_closed") @field:SerializedName("is_closed") val isClosed: Boolean = false
) {
    /**
     * The group a channel is listed in.
     */
    enum class ChannelType {
        @SerializedName("A") ALARM,
        @SerializedName("N") NORMAL,
    }
}
