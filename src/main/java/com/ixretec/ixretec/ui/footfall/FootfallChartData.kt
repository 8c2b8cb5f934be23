package com.ixretec.ixretec.ui.footfall

import com.ixretec.ixretec.api.model.FootfallConfig
import com.ixretec.ixretec.api.model.FootfallData
import com.ixretec.ixretec.api.model.Interval
import com.ixretec.ixretec.api.model.RangeFilter
import com.ixretec.ixretec.api.model.Zone
import java.util.Date

/**
 * What the footfall chart card shows: the service's footfall settings, the points of the chart
 * and the filters that are on. There is one card, so every state has the same identity; a change
 * of points rebinds the chart ("chart") and a change of filters or settings rebinds the
 * controls ("config").
 */
data class FootfallChartData(
    val config: FootfallConfig,
    val footfallData: List<FootfallData>,
    val rangeFilters: List<RangeFilter>,
    val selectedZone: Zone?,
    val selectedInterval: Interval?,
) {
    val unit: String? get() = config.unit
    val zones: List<Zone> get() = config.zones
    val intervals: List<Interval> get() = config.intervals

    /** The API tells no sync time, so the line stays as the layout has it. */
    val lastSynced: Date? get() = null

    /** The API sends no provider logo. */
    val logo: String? get() = null

    /** Nothing is held to refresh: a new state comes with each chart the API sends. */
    fun refresh() = Unit

    fun areIdsEqual(other: FootfallChartData): Boolean = true

    fun areContentsEqual(other: FootfallChartData): Boolean =
        this == other && rangeFilters.map { it.isSelected } == other.rangeFilters.map { it.isSelected }

    fun getChangePayload(other: FootfallChartData): Map<String, Any> = buildMap {
        if (footfallData != other.footfallData) put("chart", other.footfallData)
        if (config !== other.config || rangeFilters != other.rangeFilters ||
            selectedZone != other.selectedZone || selectedInterval != other.selectedInterval
        ) put("config", other.config)
    }
}
