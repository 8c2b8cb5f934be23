package com.ixretec.ixretec.api.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

/**
 * The chain type stored for a member, by the member's id, in the members table.
 */
@Entity(tableName = "members")
data class ChainMeta(
    @PrimaryKey val id: String,
    @field:SerializedName("chain_type") val chainType: Chain.ChainTypeEnum?
)
