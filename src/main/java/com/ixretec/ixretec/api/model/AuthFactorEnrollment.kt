package com.ixretec.ixretec.api.model

import java.io.Serializable
import java.util.Date

import kh.c_2

/**
 * Serializable, so every field type, including EnrollmentParams, must also be Serializable or
 * serialization fails at runtime.
 */
data class AuthFactorEnrollment(
    val id: String,
    @field:c_2("created_at") val createdAt: Date,
    val status: AuthFactor.Status,
    @field:c_2("factor_type") val factorType: FactorType,
    val name: String,
    @field:c_2("enrollment_params") val enrollmentParams: EnrollmentParams
) : Serializable
