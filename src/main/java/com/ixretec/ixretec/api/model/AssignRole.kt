package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * A role given to a new member when their signup request is accepted.
 */
data class AssignRole(@field:SerializedName("role_id") val roleId: String)
