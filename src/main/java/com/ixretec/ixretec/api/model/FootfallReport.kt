package com.ixretec.ixretec.api.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Date

/**
 * A cached footfall report, stamped with the community and service it was fetched for so the
 * reports of one service can be paged and cleared on their own.
 */
@Entity(tableName = "footfall_reports")
data class FootfallReport(
    @PrimaryKey val id: String,
    val title: String?,
    val description: String?,
    val createdAt: Date?,
    val communityId: String,
    val serviceId: String
)
