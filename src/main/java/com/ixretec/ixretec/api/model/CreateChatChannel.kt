package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Request body that starts a chat of the given type with the given member ids; name is used for
 * group chats.
 */
data class CreateChatChannel(
    @field:SerializedName("community_id") val communityId: String,
    @field:SerializedName("chat_type") val chatType: ChatType,
    val members: List<String>,
    val name: String?
)
