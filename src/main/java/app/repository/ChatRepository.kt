/*
 * Wraps ChatApi calls for creating and editing chat channels and for a paged search of chat
 * members. Both edit calls check the HTTP status themselves and rethrow after logging. The member
 * search builds a Pager over ChatMembersPagingSource, which merges the companies, households and
 * accounts of each response into one list sorted by score and takes the next page number from the
 * Link header. The Pager flow then turns each result into a ProfileListItem. PAGE_SIZE sets both
 * the page size and the three-page initial load that load() checks for by its size of 60.
 */
package app.repository

import android.net.Uri
import javax.inject.Inject
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.ChatChannelResponse
import com.ixretec.ixretec.api.model.ChatType
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.CreateChatChannel
import com.ixretec.ixretec.api.model.EditChannelRequest
import com.ixretec.ixretec.api.model.EditChannelRoleRequest
import com.ixretec.ixretec.api.model.SearchResultHolder
import com.ixretec.ixretec.api.services.ChatApi
import com.ixretec.ixretec.api.utils.PageLinks
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.networkResource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.InvalidObjectException
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.map

class ChatRepository @Inject constructor(private val chatApi: ChatApi) {

    /**
     * The API call is handed to networkResource as a lambda, and the returned Resource flow is
     * whatever that helper builds from it.
     */
    suspend fun createChatChannel(channel: CreateChatChannel) : Flow<Resource<ChatChannelResponse>> {
        return networkResource { chatApi.createChatChannel(channel) }
    }

    /**
     * Failures, an error status included, are logged to Crashlytics and thrown on, so callers can
     * tell that the edit failed.
     */
    suspend fun editChannel(cid: String, editChannel: EditChannelRequest) {
        try {
            chatApi.editChannel(cid, editChannel).let { if (!it.isSuccessful) throw HttpException(it) }
        } catch (e: Exception) {
            // The breadcrumb is logged before recordException so that it travels with this
            // non-fatal report.
            FirebaseCrashlytics.getInstance().log("Exception editChatChannel");
            FirebaseCrashlytics.getInstance().recordException(e);
            throw e
        }
    }

    /**
     * Failures, an error status included, are logged to Crashlytics and thrown on, so callers can
     * tell that the role change failed.
     */
    suspend fun editChannelRole(cid: String, editChannelRoleRequest: EditChannelRoleRequest) {
        try {
            chatApi.editChannelRole(cid, editChannelRoleRequest).let { if (!it.isSuccessful) throw HttpException(it) }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("Exception editChatChannelRole");
            FirebaseCrashlytics.getInstance().recordException(e);
            throw e
        }
    }

    /**
     * The initial load is PAGE_SIZE * 3 = 60 items, the value ChatMembersPagingSource.load tests
     * for. The factory builds a new paging source each time, because Paging cannot reuse a source
     * once it has been invalidated.
     */
    fun searchChatMembers(query: ChatUserQuery, enablePlaceholders: Boolean): Flow<PagingData<ProfileListItem>> {
        return Pager(
            config = PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = enablePlaceholders, initialLoadSize = PAGE_SIZE * 3),
            pagingSourceFactory = { ChatMembersPagingSource(chatApi, query) }
        ).flow.map { pagingData ->
            pagingData.map {
                val res = it.obj

                // Company and Account payloads become list items, with null passed as the second
                // argument for accounts. A payload of any other type throws InvalidObjectException
                // inside the mapping.
                when (res) {
                    is Company -> ProfileListItem.createFromCompany(res)
                    is Account -> ProfileListItem.createFromAccount(res, null)
                    else -> throw InvalidObjectException("Given search result object is invalid")
                }
            }
        }
    }

    /**
     * A null query map is sent as an empty map. chatType is sent by its value, and include is
     * passed through unchanged.
     */
    data class ChatUserQuery(val communityId: String, val chatType: ChatType, val query: Map<String, String>?, val include: String)

    class ChatMembersPagingSource constructor(
        private val chatApi: ChatApi,
        private val query: ChatUserQuery
    ) : PagingSource<Int, SearchResultHolder<*>>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchResultHolder<*>> {
            return try {
                // A null key on the first load selects page 1. loadSize is 60 on that load and
                // PAGE_SIZE after it.
                val response = chatApi.searchChatMembers(query.query ?: mapOf(), query.chatType.value, query.communityId, params.loadSize, params.key ?: 1, query.include)
                // An error status leaves result null, so the page comes back empty while the Link
                // header is still read. A successful response with no body throws here and ends up
                // as LoadResult.Error.
                val result = if (response.isSuccessful) response.body()!! else null
                val searchResults: MutableList<SearchResultHolder<*>> = mutableListOf()
                var nextKey: Int? = null

                result?.let { result ->
                    searchResults.addAll(result.companies)
                    searchResults.addAll(result.households)
                    searchResults.addAll(result.accounts)
                    if (searchResults.size> 1)
                        searchResults.sortWith(SearchScoreComparator())
                }

                // For any load other than the 60-item initial one, the next key is the page query
                // parameter of the next link. If there is no next link or no page parameter,
                // nextKey stays null and appending stops. A non-numeric page value throws
                // NumberFormatException, which the catch below turns into an error.
                val pagination = PageLinks(response.headers().get("Link"))
                // The initial load covers three pages, so continue with page 4
                if (params.loadSize == 60)
                    nextKey = 4
                else
                    nextKey = pagination.next?.let { Uri.parse(it).getQueryParameter("page") }?.toInt()

                // The previous key is always null, so this source only appends and never prepends.
                LoadResult.Page(
                    searchResults,
                    null,
                    nextKey
                )
            } catch (e: Exception) {
                // Network failures and the exceptions thrown above are reported to Paging as a
                // load error instead of propagating.
                LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, SearchResultHolder<*>>): Int? {
            // Pages carry no previous key, so a refresh starts again from the first page.
            return null
        }

        private class SearchScoreComparator : Comparator<SearchResultHolder<*>> {
            override fun compare(lhs: SearchResultHolder<*>, rhs: SearchResultHolder<*>): Int {
                // The arguments are reversed, so results are ordered by descending score, for
                // example 2.0, 0.9, 0.1. compareValues ranks a null score below any number, so
                // such results sort last.
                return compareValues(rhs.score, lhs.score)
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
