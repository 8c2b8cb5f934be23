package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * A chat message as the API and push messages send it.
 */
data class ChatMessageDTO(
    val id: String,
    @field:SerializedName("created_at") val createdAt: Date,
    val type: ChatMessage.TypeEnum,
    val message: String,
    @field:SerializedName("chat_channel_id") val channelId: String,
    val company: Company,
    val account: Account
)
