package com.ixretec.ixretec.elsanix.api

import com.google.gson.annotations.SerializedName

/**
 * One page of the user's devices.
 */
data class DeviceList(
    @SerializedName("items")
    val list: List<Device>
)
