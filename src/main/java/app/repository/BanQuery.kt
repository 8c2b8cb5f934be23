/*
 * Groups a service id with optional free text and optional filters.
 */
package app.repository

import app.ban.filter.BanFilters

data class BanQuery(
    val serviceId: String,
    val textQuery: String?,
    val filters: BanFilters?
)
