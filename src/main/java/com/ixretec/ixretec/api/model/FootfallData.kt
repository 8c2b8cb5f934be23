package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * The footfall of one period next to that of the same period a year earlier, with the change
 * between them. The previous value is null when there was no count yet.
 */
data class FootfallData(
    val period: TurnoverPeriod,
    val value: Double,
    @field:SerializedName("period_previous_year") val periodPreviousYear: TurnoverPeriod,
    @field:SerializedName("value_previous_year") val valuePreviousYear: Double?,
    val deltas: TurnoverDeltas
)
