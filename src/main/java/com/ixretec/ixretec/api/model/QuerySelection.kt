package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * The targets picked in one target category, kept sorted by name.
 */
data class QuerySelection(
    @field:SerializedName("category_id") val categoryId: String,
    val selected: List<SelectedTarget>
)
