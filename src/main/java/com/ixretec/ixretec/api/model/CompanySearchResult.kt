package com.ixretec.ixretec.api.model

import androidx.room.Embedded
import androidx.room.Entity

/**
 * One company found by a member search, in the order and with the score the API gave it, stored
 * per community in search_companies.
 */
@Entity(tableName = "search_companies", primaryKeys = ["id"])
data class CompanySearchResult(
    val score: Float,
    val indexInResponse: Int,
    val communityId: String?,
    @Embedded val company: Company
)
