package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The function (job title) an account holds at one of its companies.
 */
data class CompanyFunction(
    @field:SerializedName("company_id") val companyId: String,
    val function: String?
) : Serializable
