package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * The slot picker of a bookable for one page of time: the rows to show, the current selection
 * with its price, and the page positions (epoch seconds) before and after this one.
 */
data class BookingSlotSelectionForm(
    val selection: Selection,
    val slots: List<BookingSlotSelectionRow>,
    val paging: Paging,
    val price: Price?
) {
    /**
     * The selected range: its first and last period, every period in it, and the date and
     * duration as text.
     */
    data class Selection(
        val date: String?,
        val duration: String?,
        @field:SerializedName("start_period_key") val startPeriodKey: String?,
        @field:SerializedName("end_period_key") val endPeriodKey: String?,
        @field:SerializedName("selected_periods") val selectedPeriods: List<TurnoverPeriod>?
    )

    /**
     * Page positions in epoch seconds; next and prev are null at the ends.
     */
    data class Paging(
        val current: Int,
        val next: Int?,
        val prev: Int?
    )

    /**
     * The price of the selection: the calculated amount, the rate it is based on, and an HTML
     * indication.
     */
    data class Price(
        val calculated: String?,
        val rate: String?,
        val indication: String?
    )
}
