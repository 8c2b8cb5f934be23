package com.ixretec.ixretec.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * What an authenticator app needs to enroll a factor, as an otpauth:// URI. Serializable because
 * AuthFactorEnrollment is.
 */
data class EnrollmentParams(
    @field:SerializedName("qr_code_uri") val qrCodeUri: String
) : Serializable
