/*
 * Pages a community member search into the database as ranked company results, reading households
 * instead when the query's type is HOUSEHOLD.
 */
package app.repository

import retrofit2.Response
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.CompanySearchResult
import com.ixretec.ixretec.api.model.EntityType
import com.ixretec.ixretec.api.model.SearchResponseType
import com.ixretec.ixretec.api.model.SearchResult
import com.ixretec.ixretec.api.services.CommunityApi
import com.ixretec.ixretec.db.IxretecDatabase
import paging.PageBasedRemoteMediator

class MembersCompaniesDataSource(
    private val query: CommunityMembersRepository.MemberListQuery,
    private val searchApi: CommunityApi,
    db: IxretecDatabase
) : PageBasedRemoteMediator<SearchResult, CompanySearchResult>(db, "members_entities")
{
    override suspend fun fetchPage(page: Int, pageSize: Int): Response<SearchResult>
    {
        // A null query map is sent as an empty one, and the type is sent in its toString form.
        return searchApi.searchMembers(
            communityId = query.communityId,
            query = query.query ?: emptyMap(),
            page = page,
            count = pageSize,
            type = query.type.toString(),
            include = query.include
        )
    }

    /**
     * The index is the position within this page only, so it restarts at 0 on every page; a
     * missing score becomes 0f, and every obj must be a Company or the cast throws.
     */
    override fun toItems(items: SearchResult): List<CompanySearchResult> =
        (if (query.type == SearchResponseType.HOUSEHOLD)
        items.households
    else items.companies)
            .mapIndexed { index, holder ->
                CompanySearchResult(
                    holder.score ?: 0f,
                    index,
                    query.communityId,
                    holder.obj as Company
                )
            }

    override suspend fun insertItems(items: List<CompanySearchResult>)
    {
        db.searchDao().insertCompanyResults(items)
    }

    override suspend fun clearCachedPages()
    {
        // Deletes cached results of the entity type whose value matches the query type's value,
        // falling back to COMPANY when fromValue finds none.
        db.searchDao().deleteResultsByType(EntityType.fromValue(query.type.value)
            ?: EntityType.COMPANY)
    }
}
