package com.ixretec.ixretec.api.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * One approval given in an approval step: who approved, and when.
 */
data class WorkflowSubjectApproval(
    val assignee: Assignee,
    @field:SerializedName("approval_time") val approvalTime: Date
) : Serializable
