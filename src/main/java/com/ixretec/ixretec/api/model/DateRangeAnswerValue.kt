package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * A date range from startDate to endDate.
 */
data class DateRangeAnswerValue(
    @field:SerializedName("start_date") val startDate: Date,
    @field:SerializedName("end_date") val endDate: Date
) : Serializable
