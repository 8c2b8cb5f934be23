package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Approves, declines or cancels a booking, with an optional note.
 */
data class UpdateBookingStatus(
    @field:SerializedName("approval_state") val approvalState: Booking.ApprovalState,
    val note: String?
)
