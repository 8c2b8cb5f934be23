/*
 * Serves as the remote mediator for community member account search, keyed "members_accounts".
 * Pages come from CommunityApi.searchMembers. Only the accounts in each SearchResult are turned
 * into AccountSearchResult rows for the query's community, and these are stored through searchDao.
 */
package app.repository

import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.AccountSearchResult
import com.ixretec.ixretec.api.model.SearchResult
import com.ixretec.ixretec.api.services.CommunityApi
import com.ixretec.ixretec.db.IxretecDatabase
import paging.PageBasedRemoteMediator
import retrofit2.Response

class MembersAccountsDataSource(private val query: CommunityMembersRepository.MemberListQuery, private val searchApi: CommunityApi, db: IxretecDatabase): PageBasedRemoteMediator<SearchResult, AccountSearchResult>(db, "members_accounts") {

    override suspend fun clearCachedPages() {
        // The DAO call takes no community or query, so this clear is not limited by either.
        db.searchDao().clearSearchResults()
    }

    override suspend fun fetchPage(page: Int, pageSize: Int): Response<SearchResult> {
        // The query's filters, if any, are sent besides type and include.
        return searchApi.searchMembers(query.communityId, query.query ?: mapOf(), page, pageSize, query.type.toString(), query.include)
    }

    override suspend fun insertItems(items: List<AccountSearchResult>) {
        db.searchDao().insertAccountResults(items)
    }

    override fun toItems(items: SearchResult): List<AccountSearchResult> {
        val mapped: ArrayList<AccountSearchResult> = ArrayList(items.accounts.size)

        for (item in items.accounts) {
            // A null score is stored as 0f, and the second field is always 0. The cast throws
            // ClassCastException if an account entry holds something other than an Account.
            // Companies and households in the response are not stored.
            mapped.add(AccountSearchResult(item.score ?: 0f, 0, query.communityId, item.obj as Account))
        }

        return mapped
    }
}
