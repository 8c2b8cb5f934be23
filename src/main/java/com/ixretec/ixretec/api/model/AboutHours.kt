package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * The opening hours of one day: from and to as "HH:mm", or closed. Special hours also carry the
 * date they apply to and an optional label shown instead of that date.
 */
data class AboutHours(
    val closed: Boolean = false,
    @field:SerializedName("time_from") val timeFrom: String = "",
    @field:SerializedName("time_to") val timeTo: String = "",
    val date: Date? = null,
    val label: String = ""
) : Serializable
