/*
 * Loads Storeban pages by walking a cursor backward: each request sends the current key as `to`,
 * and the next key is read from the `to` parameter of the prev URL in the response's Link header.
 * Pages move only one way, so prevKey is always null.
 */
package app.repository

import android.net.Uri
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ixretec.ixretec.api.model.Storeban
import com.ixretec.ixretec.api.services.StorebanApi
import com.ixretec.ixretec.api.utils.PageLinks

/**
 * PagingSource paginato a cursori per gli StoreBan, con filtri per servizio,
 * ricerca testuale e tipi di ban.
 */
class StorebansPagingSource(
    private val storebanApi: StorebanApi,
    private val query: BanQuery
) : PagingSource<Long, Storeban>() {

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, Storeban> {
        return try {
            val response = storebanApi.getBans(
                serviceId = query.serviceId,
                to = params.key,
                count = params.loadSize,
                textQuery = query.textQuery,
                banType = query.filters?.banType?.map { it.value }
            )

            val data = response.body()!!
            val headers = PageLinks(response.headers()["Link"])
            val prev = headers.prev

            // Paging ends on a short page or when no prev link exists; for example, a loadSize of
            // 20 with 12 bans returned gives a null key even if a link is present.
            val nextKey = if (data.size < params.loadSize || prev == null) {
                null
            } else {
                val nextUri = Uri.parse(prev)
                val nextKeyString = nextUri.getQueryParameter("to")
                val toValue = nextKeyString?.toLong()
                toValue
            }

            LoadResult.Page(
                data = data,
                prevKey = null,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            // Any failure, such as a missing body or a non-numeric `to` value, is returned to
            // Paging as an error instead of being thrown.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Long, Storeban>): Long? {
        // Pages carry no previous key, so a refresh starts again from the first page.
        return null
    }
}
