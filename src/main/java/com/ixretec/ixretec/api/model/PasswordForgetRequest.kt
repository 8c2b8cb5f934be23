package com.ixretec.ixretec.api.model

/**
 * Asks for a password reset mail to be sent to email.
 */
data class PasswordForgetRequest(val email: String)
