package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * The body of a targeting query: the target ids to include and to exclude, per category id.
 */
data class TargetQueryDTO(
    val include: Map<String, List<String>>,
    val exclude: Map<String, List<String>>,
    @field:SerializedName("limit_by") val limitBy: String?
)
