package com.ixretec.ixretec.api.model

/**
 * The e-mail address and password to check against the signed-in account.
 */
data class VerifyCredentials(val email: String, val password: String)
