package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * The channel role to give one chat member.
 */
data class UsersWithRole(
    @field:SerializedName("user_id") val userId: String,
    val role: ChannelRole
)
