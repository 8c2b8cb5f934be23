package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Footfall per period for the chosen date range, zone and interval. activeFilters names the
 * filters the API applied, which may differ from the ones asked for (defaults fill the gaps);
 * rangeFilters lists the date ranges that can be picked.
 */
data class FootfallChart(
    val data: List<FootfallData>? = null,
    @field:SerializedName("range_filters") val rangeFilters: List<RangeFilter> = emptyList(),
    @field:SerializedName("active_filters") val activeFilters: ActiveFilters = ActiveFilters()
) {

    /**
     * Keys of the date range, zone and interval the chart was made for.
     */
    data class ActiveFilters(
        val range: String? = null,
        val zone: String? = null,
        val interval: String? = null
    )
}
