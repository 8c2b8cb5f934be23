/*
 * Loads community member search results one page at a time for Paging. It picks the logged-in or
 * logged-out search call from the query, merges companies, households and accounts into one list
 * ranked by score, and takes the next page number from the response's Link header.
 */
package app.repository

import android.net.Uri
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ixretec.ixretec.api.model.SearchResultHolder
import com.ixretec.ixretec.api.services.CommunityApi
import com.ixretec.ixretec.api.utils.PageLinks

class MembersPagingSource constructor(
		private val communityApi: CommunityApi,
		private val query: CommunityMembersRepository.MemberListQuery
): PagingSource<Int, SearchResultHolder<*>>() {
	override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchResultHolder<*>> {
		return try {
			val response = if (query.loggedIn)
				// The first load has no key, so it asks for page 1, and the page size comes from
				// the Pager's loadSize.
				communityApi.searchMembers(query.communityId, query.query ?: mapOf(), params.key ?: 1, params.loadSize, query.type.toString(), query.include)
			else communityApi.searchMembersLoggedOut(query.communityId, query.query ?: mapOf(), params.key ?: 1, params.loadSize, query.type.toString(), query.include)


			val list = mutableListOf<SearchResultHolder<*>>()
			if (response.isSuccessful) {
				val res = response.body()!!
				list.addAll(res.companies)
				list.addAll(res.households)
				list.addAll(res.accounts)
				if (list.size > 1) list.sortWith(ScoreComparator()) // inplace sort
			}

			// An unsuccessful response still gives an empty page and a next key from its headers.
			// For example, a next link ending in ?page=3 gives nextKey 3, and a missing next link
			// ends paging.
			val nextPageNumber = PageLinks(response.headers()["Link"]).next?.let {
				val nextPageUri = Uri.parse(it)
				nextPageUri.getQueryParameter("page")?.toInt()
			}

			LoadResult.Page(
					data = list,
					prevKey = null, // Only paging forward.
					nextKey = nextPageNumber
			)
		} catch (e: Exception) {
			// Any thrown exception, including a page parameter that toInt cannot parse, becomes an
			// error result instead of escaping the pager.
			LoadResult.Error(e)
		}
	}

	/**
	 * Pages are only loaded forward, so a refresh starts again at the first page (the anchor is a
	 * list position, not a page number).
	 */
	override fun getRefreshKey(state: PagingState<Int, SearchResultHolder<*>>): Int? {
		return null
	}

	class ScoreComparator : Comparator<SearchResultHolder<*>> {
		override fun compare(first: SearchResultHolder<*>, second: SearchResultHolder<*>): Int {
			return compareValues(second.score, first.score) // arguments swapped for descending order
		}
	}
}
