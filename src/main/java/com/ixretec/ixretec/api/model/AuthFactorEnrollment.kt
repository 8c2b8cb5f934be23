/*
 * Holds one authentication factor enrollment, read by Gson from snake_case JSON keys through the
 * field annotations. Java serialization works only if its nested types are Serializable too.
 */
package com.ixretec.ixretec.api.model

import java.io.Serializable
import java.util.Date

import com.google.gson.annotations.SerializedName

data class AuthFactorEnrollment(
    val id: String,
    @field:SerializedName("created_at") val createdAt: Date,
    val status: AuthFactor.Status,
    @field:SerializedName("factor_type") val factorType: FactorType,
    val name: String,
    @field:SerializedName("enrollment_params") val enrollmentParams: EnrollmentParams
) : Serializable
