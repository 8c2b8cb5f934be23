package com.ixretec.ixretec.api.model

import com.ixretec.ixretec.api.utils.ContentComparable

import java.io.Serializable

/**
 * One row of the slot picker. [type] tells the kind: "slot" rows are [BookingSlotRowSlot]s,
 * every other row is a [BookingSlotRowHeader] that names the day below it.
 */
open class BookingSlotSelectionRow(
    val type: String? = null,
    val name: String = ""
) : ContentComparable, Serializable {

    override fun areIdsEqual(other: ContentComparable): Boolean =
        other is BookingSlotSelectionRow && other.javaClass == javaClass && other.name == name

    override fun areContentsEqual(other: ContentComparable): Boolean = areIdsEqual(other)
}
