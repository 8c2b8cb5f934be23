package com.ixretec.ixretec.elsanix.api

import com.google.gson.annotations.SerializedName

/**
 * A device as the server returns it after registering it or updating its certificate.
 */
data class DeviceWithCertificate(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val deviceName: String?,
    @SerializedName("device_uid")
    val deviceUid: String,
    @SerializedName("mkey")
    val mKey: MKey,
    @SerializedName("certificate")
    val certificate: String?
)
