package com.ixretec.ixretec.elsanix.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * The state of a device's mobile key: until when the key is valid.
 */
data class MKey(
    @SerializedName("expiry_date")
    val expiryDate: Date?
) : Serializable {

    /**
     * A key without an expiry date does not expire.
     */
    fun isExpired(): Boolean = expiryDate?.before(Date()) ?: false
}
