package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A step the current user may take on a workflow item, such as "resolve" or "cancel"; [label] is
 * the button text. Status changes are offered as buttons of their own.
 */
data class WorkflowTransition(
    val id: String,
    val label: String,
    @field:SerializedName("is_status_change") val isStatusChange: Boolean = false
) : Serializable
