/*
 * Fills the local database with discounts from the network for one service, list type and sort
 * order. It supplies the page-based mediator with a fetch call, a DTO-to-model mapping tagged with
 * the service, an insert into the discount DAO, and a way to clear the cached rows for its list
 * type. The mediator is keyed by the list type's key string.
 */
package com.ixretec.ixretec.repositories

import androidx.paging.ExperimentalPagingApi
import com.ixretec.ixretec.api.model.Discount
import com.ixretec.ixretec.api.model.DiscountDTO
import com.ixretec.ixretec.api.services.DiscountsApi
import com.ixretec.ixretec.db.IxretecDatabase
import com.ixretec.ixretec.repositories.DiscountQuery.DiscountsType
import paging.PageBasedRemoteMediator

@OptIn(ExperimentalPagingApi::class)
class DiscountsNetworkFetcher(
    private val serviceId: String,
    private val discountsApi: DiscountsApi,
    db: IxretecDatabase,
    private val searchType: DiscountsType,
    private val sortBy: Discount.Sort
) : PageBasedRemoteMediator<List<DiscountDTO>, Discount>(db, searchType.key) {

    /**
     * For ALL, every discount of the service is removed. For FAVORITE, only its favorites are
     * deleted and the rest stay cached.
     */
    override suspend fun clearCachedPages() {
        when(searchType) {
            DiscountsType.ALL -> db.discountDao().removeDiscountsByService(serviceId)
            DiscountsType.FAVORITE -> db.discountDao().deleteFavorites(serviceId)
        }
    }

    /**
     * The search text is always null here, so the cached pages hold the unfiltered list in the
     * chosen sort order.
     */
    override suspend fun fetchPage(page: Int, pageSize: Int) = when (searchType) {
        DiscountsType.ALL -> discountsApi.getDiscounts(
            serviceId,
            null,
            page,
            pageSize,
            sortBy
        )

        DiscountsType.FAVORITE -> discountsApi.getFavoriteDiscounts(
            serviceId,
            null,
            page,
            pageSize,
            sortBy
        )
    }

    override suspend fun insertItems(items: List<Discount>) {
        db.discountDao().insertDiscounts(items)
    }

    override fun toItems(items: List<DiscountDTO>) = items.map { discount ->
        Discount.fromDTO(serviceId, discount)
    }
}
