package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Whether a slot can be picked, is taken, or is part of the current selection.
 */
enum class BookingSlotRowState {
    @SerializedName("available") AVAILABLE,
    @SerializedName("unavailable") UNAVAILABLE,
    @SerializedName("selected") SELECTED,
}
