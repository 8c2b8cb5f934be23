package com.ixretec.ixretec.api.model

/**
 * A target that can be picked within a targeting category, e.g. one company or one group.
 */
data class TargetCategoryDataItem(
    val id: String,
    val name: String,
    val image: File? = null
)
