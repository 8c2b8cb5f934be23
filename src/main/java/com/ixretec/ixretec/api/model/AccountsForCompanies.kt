package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The accounts of one company that belong to a quick list.
 */
data class AccountsForCompanies(
    @field:SerializedName("company_id") val companyId: String,
    val accounts: List<Account>?
) : Serializable
