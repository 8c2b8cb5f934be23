package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Settings of a footfall service: what it measures, who provides the counts, in which unit, and
 * the zones and intervals the chart can be filtered on.
 */
class FootfallConfig(
    type: String? = null,
    val description: String? = null,
    @field:SerializedName("provider_name") val providerName: String? = null,
    val unit: String? = null,
    val zones: List<Zone> = emptyList(),
    val intervals: List<Interval> = emptyList()
) : ServiceConfig(type)
