package com.ixretec.ixretec.api.model

/**
 * Whether the credentials were correct.
 */
data class VerifyResult(val result: Boolean)
