package com.ixretec.ixretec.api.model

/**
 * Request body that checks a code against an authentication factor.
 */
data class CreateChallenge(val code: String)
