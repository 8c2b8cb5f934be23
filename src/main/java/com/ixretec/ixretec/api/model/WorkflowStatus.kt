/*
 * Gson maps each lowercase wire string to its constant through @SerializedName. A string that
 * matches none of them reads as null, not as NONE.
 */
package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * The workflow state of a request submission or issue.
 */
enum class WorkflowStatus {
    @SerializedName("open") OPEN,
    @SerializedName("pending") PENDING,
    @SerializedName("user_input") USER_INPUT,
    @SerializedName("in_progress") IN_PROGRESS,
    @SerializedName("approved") APPROVED,
    @SerializedName("declined") DECLINED,
    @SerializedName("cancelled") CANCELLED,
    @SerializedName("resolved") RESOLVED,
    @SerializedName("closed") CLOSED,
    @SerializedName("none") NONE
}
