package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * How a reported turnover amount compares with the same field in the previous period, as a
 * fraction; null when there is nothing to compare with.
 */
data class TurnoverDeltas(
    @field:SerializedName("turnover_field_id") val turnoverFieldId: String,
    @field:SerializedName("previous_period") val previousPeriod: Double?
) : Serializable
