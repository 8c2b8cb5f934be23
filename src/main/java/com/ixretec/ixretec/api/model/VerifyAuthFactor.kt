package com.ixretec.ixretec.api.model

/**
 * The code from the authenticator that confirms an auth factor.
 */
data class VerifyAuthFactor(val code: String)
