/*
 * Records whether the ban terms were accepted and whether accepting them is allowed.
 */
package com.ixretec.ixretec.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class BanTermsStatus(
    @field:SerializedName("has_accepted") val hasAccepted: Boolean,
    @field:SerializedName("is_allowed_to_accept") val isAllowedToAccept: Boolean
) : Serializable
