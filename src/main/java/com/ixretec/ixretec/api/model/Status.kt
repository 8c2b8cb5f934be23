package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The status of an issue, as sent when it is changed. Shown as the status's name.
 */
class Status : Serializable {
    var status: StatusEnum? = null

    override fun toString(): String = status?.name ?: ""

    enum class StatusEnum {
        @SerializedName("open") OPEN,
        @SerializedName("pending") PENDING,
        @SerializedName("closed") CLOSED
    }
}
