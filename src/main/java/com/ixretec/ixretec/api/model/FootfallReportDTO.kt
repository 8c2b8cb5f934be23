package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * A footfall report as the API lists it.
 */
data class FootfallReportDTO(
    val id: String,
    val title: String?,
    val description: String?,
    @field:SerializedName("created_at") val createdAt: Date?
)
