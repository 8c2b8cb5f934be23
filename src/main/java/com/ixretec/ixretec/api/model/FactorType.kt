package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Kind of authentication factor: a time-based one-time password or a set of recovery codes.
 */
enum class FactorType {
    @SerializedName("totp") TOTP,
    @SerializedName("recovery") RECOVERY,
}
