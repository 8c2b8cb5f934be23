package com.ixretec.ixretec.elsanix.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The mobile key data the Clay SDK opens locks with.
 */
data class MobileKey(
    @SerializedName("mkey_data")
    val mobileKey: String
) : Serializable
