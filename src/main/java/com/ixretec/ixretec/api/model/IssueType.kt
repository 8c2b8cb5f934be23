package com.ixretec.ixretec.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * A kind of warning that can be reported, grouped by category. statusEnabled warnings carry a
 * status; alert types are shown in the alert style, other types list the companies they are sent
 * to (targets).
 */
data class IssueType(
    val id: String?,
    val name: String,
    val category: String,
    @field:SerializedName("status_enabled") val statusEnabled: Boolean,
    @field:SerializedName("is_alert") val isAlert: Boolean,
    val targets: QuickList
) : Serializable
