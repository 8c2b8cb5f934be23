package com.ixretec.ixretec.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Whether one profile field (for example "email" or "phone") is hidden from other members.
 */
data class PrivacySetting(
    val field: String,
    @field:SerializedName("is_hidden") val isHidden: Boolean
) : Serializable
