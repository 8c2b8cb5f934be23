package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * The kind of a chat: a direct message between two members, a group chat, or a chat with the
 * community management. value is the chat_type the API and the chat service use.
 */
enum class ChatType(val value: String) {
    @SerializedName("dm") DM("dm"),
    @SerializedName("group") GROUP("group"),
    @SerializedName("community_management") COMMUNITY_MANAGEMENT("community_management");

    /**
     * Every chat other than a direct message can have more than two members.
     */
    fun isGroupChat(): Boolean = this != DM
}
