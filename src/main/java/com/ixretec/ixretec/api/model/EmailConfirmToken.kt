package com.ixretec.ixretec.api.model

/**
 * The token from the confirmation mail, sent back to confirm the email address.
 */
data class EmailConfirmToken(val token: String)
