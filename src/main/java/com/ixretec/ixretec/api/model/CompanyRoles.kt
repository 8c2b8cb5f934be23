package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The roles an account has at one of its companies.
 */
data class CompanyRoles(
    @field:SerializedName("company_id") val companyId: String,
    val roles: List<Role>?
) : Serializable
