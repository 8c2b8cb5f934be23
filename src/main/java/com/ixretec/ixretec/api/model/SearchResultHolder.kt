package com.ixretec.ixretec.api.model

/**
 * One hit of a member search: the found account or company ([type] says which) and how well it
 * matches the query.
 */
data class SearchResultHolder<T>(
    val id: String,
    val score: Float?,
    val type: String,
    val obj: T
)
