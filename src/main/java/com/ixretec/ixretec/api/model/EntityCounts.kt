package com.ixretec.ixretec.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * How many members of each kind a quick list reaches. Kinds the list cannot contain are null.
 */
data class EntityCounts(
    val community: Int,
    val company: Int?,
    val household: Int?,
    @field:SerializedName("service_provider") val serviceProvider: Int?
) : Serializable
