package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Asks whether this e-mail address may sign up for the company in the community.
 */
data class SignupValidationRequest(
    @field:SerializedName("community_id") val communityId: String,
    @field:SerializedName("company_id") val companyId: String,
    val mail: String
)
