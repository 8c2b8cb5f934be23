/*
 * Extension helpers that derive a member's role and a channel's chat type from Stream chat models.
 * isAdmin and isOwner both compare against resolveChatRole.
 */
package com.ixretec.ixretec.ui.chat

import com.ixretec.ixretec.api.model.ChannelRole
import com.ixretec.ixretec.api.model.ChatType
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Member

/**
 * The creator check comes first, so a creator who is also a channel moderator resolves to OWNER,
 * and isAdmin returns false for them.
 */
fun Member.resolveChatRole(channel: Channel): ChatRole = when {
        channel.createdBy.id == this.user.id -> ChatRole.OWNER
        this.channelRole == ChannelRole.CHANNEL_MODERATOR.value -> ChatRole.ADMIN
        else -> ChatRole.USER
    }
/**
 * Any other value, including a missing "chat_type" key, maps to COMMUNITY_MANAGEMENT.
 */
fun Channel.resolveChatType() = when (extraData["chat_type"]) {
    "dm" -> ChatType.DM
    "group" -> ChatType.GROUP
    else -> ChatType.COMMUNITY_MANAGEMENT
}
fun Member.isAdmin(channel: Channel) = this.resolveChatRole(channel) == ChatRole.ADMIN
fun Member.isOwner(channel: Channel) = this.resolveChatRole(channel) == ChatRole.OWNER
