package com.ixretec.ixretec.api.model

/**
 * Sets a new password with the token from the reset mail. The property names are the JSON names.
 */
data class PasswordResetRequest(
    val token: String,
    val account_id: String,
    val new_password: String
)
