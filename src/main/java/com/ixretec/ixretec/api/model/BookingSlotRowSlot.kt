package com.ixretec.ixretec.api.model

import com.ixretec.ixretec.api.utils.ContentComparable

/**
 * A bookable period in the slot picker: its state, how many places are left (counter) and why it
 * cannot be booked (reason), when it cannot.
 */
class BookingSlotRowSlot(
    type: String? = null,
    name: String = "",
    val period: TurnoverPeriod,
    val state: BookingSlotRowState,
    val counter: String? = null,
    val reason: String? = null
) : BookingSlotSelectionRow(type, name) {

    override fun areIdsEqual(other: ContentComparable): Boolean =
        other is BookingSlotRowSlot && other.period.id == period.id

    override fun areContentsEqual(other: ContentComparable): Boolean =
        areIdsEqual(other) && other is BookingSlotRowSlot && other.name == name && other.state == state &&
            other.counter == counter && other.reason == reason
}
