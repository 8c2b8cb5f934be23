package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Makes the company with this id the account's active company.
 */
data class SwitchActiveCompany(@field:SerializedName("company_id") val companyId: String)
