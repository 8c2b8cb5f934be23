package com.ixretec.ixretec.api.model

/**
 * A heading row of the slot picker, such as the day the following slots belong to.
 */
class BookingSlotRowHeader(
    type: String? = null,
    name: String = ""
) : BookingSlotSelectionRow(type, name)
