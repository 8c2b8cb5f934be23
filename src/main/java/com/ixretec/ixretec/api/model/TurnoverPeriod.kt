package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * A period turnover is reported over, with its names in several lengths for lists and charts.
 */
data class TurnoverPeriod(
    val id: String,
    @field:SerializedName("start_date") val startDate: Date,
    @field:SerializedName("end_date") val endDate: Date,
    @field:SerializedName("name_long") val nameLong: String,
    @field:SerializedName("name_medium") val nameMedium: String,
    @field:SerializedName("name_short") val nameShort: String,
    @field:SerializedName("chart_name_short") val chartNameShort: String?,
    @field:SerializedName("chart_name_long") val chartNameLong: String?
) : Serializable {

    /**
     * Whether [now] (the current time unless given) lies within the period.
     */
    fun isOngoing(now: Date = Date()): Boolean = !now.before(startDate) && !now.after(endDate)
}
