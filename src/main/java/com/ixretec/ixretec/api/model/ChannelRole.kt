package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * The role of a member in a chat channel; value is the chat service's role name.
 */
enum class ChannelRole(val value: String) {
    @SerializedName("channel_member") CHANNEL_MEMBER("channel_member"),
    @SerializedName("channel_moderator") CHANNEL_MODERATOR("channel_moderator"),
}
