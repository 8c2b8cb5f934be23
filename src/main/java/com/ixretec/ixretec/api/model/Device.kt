package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * A device that receives push messages for the account: its messaging token, the app it runs and
 * a readable device name.
 */
data class Device(
    val token: String,
    @field:SerializedName("app_id") val appId: String,
    val name: String
)
