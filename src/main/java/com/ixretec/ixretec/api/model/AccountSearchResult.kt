package com.ixretec.ixretec.api.model

import androidx.room.Embedded
import androidx.room.Entity

/**
 * One account found by a member search, in the order and with the score the API gave it, stored
 * per community in search_accounts.
 */
@Entity(tableName = "search_accounts", primaryKeys = ["id"])
data class AccountSearchResult(
    val score: Float,
    val indexInResponse: Int,
    val communityId: String?,
    @Embedded val account: Account
)
