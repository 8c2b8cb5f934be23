package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * A discount as the API sends it: offered by a member company, possibly new to this user and
 * possibly one of the user's favorites.
 */
data class DiscountDTO(
    val id: String,
    val title: String,
    val description: String,
    val terms: String?,
    @field:SerializedName("from_member") val fromMember: Company,
    @field:SerializedName("is_new") val isNew: Boolean,
    @field:SerializedName("is_favorite") val isFavorite: Boolean,
    @field:SerializedName("expiration_date") val expirationDate: Date?
)
