package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Request body that signs up a new account at a company of a community. additionalTerms holds one
 * map per contact field with whether the user hides it ("field", "is_hidden").
 */
data class CreateAccount(
    @field:SerializedName("community_id") val communityId: String?,
    @field:SerializedName("company_id") val companyId: String,
    @field:SerializedName("email") val mail: String,
    @field:SerializedName("first_name") val fName: String,
    @field:SerializedName("last_name") val lName: String,
    val phone: String,
    @field:SerializedName("accept_terms") val acceptTerms: Boolean,
    @field:SerializedName("profile_visibility") val profileVisibility: ProfileVisibility,
    val contact: Contact?,
    @field:SerializedName("street_address") val streetAddress: String?,
    @field:SerializedName("additional_terms") val additionalTerms: List<Map<String, Any>>
)
