package com.ixretec.ixretec.elsanix.api

import com.google.gson.annotations.SerializedName

/**
 * Registers this phone: its name, the installation's device UUID and the public key of the Clay
 * SDK.
 */
data class CreateDevice(
    @SerializedName("name")
    val name: String,
    @SerializedName("device_uid")
    val deviceUid: String,
    @SerializedName("public_key")
    val publicKey: String
)
