package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Who may see a new member's profile: the whole community, or nobody else.
 */
enum class ProfileVisibility {
    @SerializedName("community") COMMUNITY,
    @SerializedName("private") PRIVATE,
}
