package com.ixretec.ixretec.elsanix.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A phone registered as a key holder; mKey describes the mobile key it holds.
 */
data class Device(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val deviceName: String?,
    @SerializedName("device_uid")
    val deviceUid: String,
    @SerializedName("mkey")
    val mKey: MKey
) : Serializable
