package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Request body that submits a new discount for approval.
 */
data class CreateDiscount(
    val title: String,
    val description: String,
    val terms: String?,
    @field:SerializedName("expiration_date") val expiryDate: Date
)
