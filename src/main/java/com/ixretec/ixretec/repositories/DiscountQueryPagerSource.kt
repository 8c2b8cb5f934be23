/*
 * Loads discount pages straight from the network for a search query, choosing the all or favorites
 * endpoint by list type. Page numbers are the paging keys. The next key is taken from the
 * response's Link header, so paging only runs forward.
 */
package com.ixretec.ixretec.repositories

import android.net.Uri
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ixretec.ixretec.api.model.Discount
import com.ixretec.ixretec.api.services.DiscountsApi
import com.ixretec.ixretec.api.utils.PageLinks
import com.ixretec.ixretec.repositories.DiscountQuery.DiscountsType

class DiscountQueryPagerSource(
    private val discountsApi: DiscountsApi,
    private val query: DiscountQuery,
    private val searchType: DiscountsType
) : PagingSource<Int, Discount>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Discount> {
        return try {
            // The first load has no key and starts at page 1.
            val page = params.key ?: 1
            val response = when (searchType) {
                DiscountsType.ALL -> discountsApi.getDiscounts(
                    query.serviceId,
                    query.query,
                    page,
                    params.loadSize,
                    query.orderBy
                )

                DiscountsType.FAVORITE -> discountsApi.getFavoriteDiscounts(
                    query.serviceId,
                    query.query,
                    page,
                    params.loadSize,
                    query.orderBy
                )
            }

            // A missing body throws here. Like any other failure in this block, it is returned as
            // LoadResult.Error rather than thrown.
            val discounts = response.body()!!.map { discount ->
                Discount.fromDTO(query.serviceId, discount)
            }
            val header = response.headers().get("Link")
            val links = PageLinks(header)
            val nextPage = links.next?.let {
                // For example, a next link ending in ?page=3 gives key 3. With no next link, the
                // key is null and paging stops.
                val nextKey = Uri.parse(it).getQueryParameter("page")
                nextKey
            }?.toInt()
            // The previous key is always null, so pages are only appended.
            LoadResult.Page(discounts, null, nextPage)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * Pages carry no previous key, so a refresh starts again from the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, Discount>): Int? {
        return null
    }
}
