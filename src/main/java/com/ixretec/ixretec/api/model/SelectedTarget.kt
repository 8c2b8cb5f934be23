package com.ixretec.ixretec.api.model

/**
 * A target picked in a targeting category.
 */
data class SelectedTarget(val id: String, val name: String)
