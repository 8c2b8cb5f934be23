package com.ixretec.ixretec.api.model

/**
 * Whether the address may sign up; when not, [code] tells why.
 */
data class SignupValidationResult(
    val result: Boolean,
    val code: SignupValidationResultType? = null
)
