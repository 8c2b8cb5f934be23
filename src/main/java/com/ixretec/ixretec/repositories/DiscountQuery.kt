/*
 * Holds the parameters of one discount search, with value equality, so two searches for the same
 * service, text and sort order count as the same query.
 */
package com.ixretec.ixretec.repositories

import com.ixretec.ixretec.api.model.Discount

class DiscountQuery(
    val serviceId: String,
    val query: String?,
    val orderBy: Discount.Sort
) {
    /**
     * The network fetcher passes these key strings to its mediator base, one per list type.
     */
    enum class DiscountsType(val key: String) {
        ALL("all_discounts"),
        FAVORITE("favorite_discounts")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscountQuery) return false

        if (serviceId != other.serviceId) return false
        if (query != other.query) return false
        if (orderBy != other.orderBy) return false

        return true
    }

    override fun hashCode(): Int {
        var result = serviceId.hashCode()
        // A null query hashes as 0, matching equals, which treats two null queries as equal.
        result = 31 * result + (query?.hashCode() ?: 0)
        result = 31 * result + orderBy.hashCode()
        return result
    }

    override fun toString(): String {
        return "DiscountQuery(serviceId=$serviceId, query=$query, orderBy=$orderBy)"
    }

}
