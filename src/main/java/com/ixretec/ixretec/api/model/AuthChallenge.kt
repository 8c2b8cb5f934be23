package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * The result of verifying a code against an authentication factor.
 */
data class AuthChallenge(
    val id: String,
    val status: Status
) {
    enum class Status {
        @SerializedName("pending") PENDING,
        @SerializedName("approved") APPROVED,
        @SerializedName("rejected") REJECTED,
        @SerializedName("expired") EXPIRED,
        @SerializedName("error") ERROR,
    }
}
