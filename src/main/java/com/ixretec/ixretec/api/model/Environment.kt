package com.ixretec.ixretec.api.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One place the account can act in: a company within a community. Exactly one stored
 * environment is active at a time; switching moves the flag.
 */
@Entity(tableName = "environments")
data class Environment(
    @PrimaryKey val id: String,
    val communityId: String,
    val companyId: String,
    val community: CommunityEntity,
    val company: FullCompany,
    val isActive: Boolean
)
