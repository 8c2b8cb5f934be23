/*
 * Maps "slot" to BookingSlotRowSlot and every other value, including "fallback", to
 * BookingSlotRowHeader.
 */
package com.ixretec.ixretec.api.utils

internal object SlotSelectionRowClassName: (String) -> String {
    override fun invoke(type: String): String = when(type) {
        "slot" -> "BookingSlotRowSlot"
        else -> "BookingSlotRowHeader"
    }
}
