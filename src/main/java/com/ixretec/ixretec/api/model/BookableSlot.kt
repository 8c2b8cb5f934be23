package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * One of the next periods of a bookable, shown on its card, and whether it can still be booked.
 */
data class BookableSlot(
    @field:SerializedName("start_date") val startDate: Date,
    @field:SerializedName("end_date") val endDate: Date,
    val state: BookingSlotRowState
) : Serializable
