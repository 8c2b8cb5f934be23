package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * One assignee of an issue as sent to the API: an account, optionally acting for a company.
 */
data class EditAssignee(
    @field:SerializedName("account_id") val accountId: String,
    @field:SerializedName("company_id") val companyId: String?
)
