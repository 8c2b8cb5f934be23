package com.ixretec.ixretec.api.model

/**
 * The hits of a member search, grouped by kind.
 */
data class SearchResult(
    val companies: List<SearchResultHolder<Company>> = listOf(),
    val households: List<SearchResultHolder<Company>> = listOf(),
    val accounts: List<SearchResultHolder<Account>> = listOf()
)
