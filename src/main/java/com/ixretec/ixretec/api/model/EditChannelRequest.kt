package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Partial update of a chat channel. Null fields are left out of the JSON, so only the given parts
 * change: a new name, members to add, members to remove.
 */
data class EditChannelRequest(
    val name: String? = null,
    val members: List<String>? = null,
    @field:SerializedName("remove_members") val removeMembers: List<String>? = null
)
