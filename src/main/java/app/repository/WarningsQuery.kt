/*
 * Pairs a community id and reload flag with warning filters.
 */
package app.repository

data class WarningsQuery(
    val communityId: String,
    val reload: Boolean,
    val filters: WarningsFilters
)
