package com.ixretec.ixretec.api.model

/**
 * Which members a member search returns. The value is what the API's type parameter takes; for
 * company and household searches it is also the EntityType value of the cached results.
 */
enum class SearchResponseType(val value: String) {
    COMPANIES("company"),
    ACCOUNTS("account"),
    HOUSEHOLD("household"),
    BOTH("both");

    override fun toString(): String = value
}
