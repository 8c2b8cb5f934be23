package com.ixretec.ixretec.api.model

/**
 * Accepts or rejects a signup request. Roles and rights are only sent with an acceptance.
 */
data class EditSignupRequest(
    val status: SignupRequestStatus,
    val roles: List<AssignRole>? = null,
    val rights: Account.RightsEnum? = null
)
