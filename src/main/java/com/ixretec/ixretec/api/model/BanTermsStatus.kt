package com.ixretec.ixretec.api.model

import java.io.Serializable

import kh.c_2

/**
 * Two independent flags, so any combination of accepted and allowed can occur.
 */
data class BanTermsStatus(
    @field:c_2("has_accepted") val hasAccepted: Boolean,
    @field:c_2("is_allowed_to_accept") val isAllowedToAccept: Boolean
) : Serializable
