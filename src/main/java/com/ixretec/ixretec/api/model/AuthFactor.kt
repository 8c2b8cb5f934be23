package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A second factor of the account (an authenticator app or recovery codes). Only a verified factor
 * can be used to sign in.
 */
data class AuthFactor(
    val id: String,
    val status: Status,
    @field:SerializedName("factor_type") val factorType: FactorType? = null,
    @field:SerializedName("recovery_codes") val recoveryCodes: List<String>? = null
) : Serializable {
    enum class Status {
        @SerializedName("unverified") UNVERIFIED,
        @SerializedName("verified") VERIFIED,
    }
}
