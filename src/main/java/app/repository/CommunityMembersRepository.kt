/*
 * Serves community quick lists and member lists by combining the community API with the local
 * database. Quick lists are observed from QuickListDao and are refreshed either through a
 * network-bound resource that saves each fetched group back into the dao, or by replacing all
 * stored favorites at once. Member lists are Paging flows. Searches page straight from the API
 * through MembersPagingSource, while account and company lists pair a remote mediator, which
 * writes API pages to the database, with SearchDao queries. Each emitted page is mapped into
 * UI-facing items before it leaves the repository.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import app.dao.QuickListDao
import app.dao.SearchDao
import app.di.AppExecutors
import app.network.NetworkBoundResource
import app.network.NetworkOnlyResource
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.AlarmRecipientCompany
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.CompanySearchResult
import com.ixretec.ixretec.api.model.EntityType
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.api.model.SearchResponseType
import com.ixretec.ixretec.api.model.SearchResultHolder
import com.ixretec.ixretec.api.services.CommunityApi
import com.ixretec.ixretec.db.IxretecDatabase
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import retrofit2.Call
import java.io.InvalidObjectException
import javax.inject.Inject

@OptIn(ExperimentalPagingApi::class, ExperimentalCoroutinesApi::class)
class CommunityMembersRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val communityApi: CommunityApi,
    private val quicklistDao: QuickListDao,
    private val db: IxretecDatabase,
    private val searchDao: SearchDao,
) {

    /**
     * Page size shared by the pagers that reference it; getCompanyMembers repeats the same numbers
     * as literals.
     */
    private val pageSize = 20

    fun getQuickLists(communityId: String): Flow<List<QuickList>> {
        return quicklistDao.observeGroups(communityId)
    }

    fun getGroup(
        communityId: String,
        groupId: String,
        forceRefresh: Boolean
    ): LiveData<Resource<QuickList>> {
        return object : NetworkBoundResource<QuickList, QuickList>(appExecutors) {
            override fun saveCallResult(item: QuickList) {
                quicklistDao.saveGroup(item)
            }

            /**
             * A fetch happens when no group is cached for groupId or the caller forces it; a
             * cached group with forceRefresh false is served without a network call.
             */
            override fun shouldFetch(data: QuickList?): Boolean {
                return data === null || forceRefresh
            }

            override fun loadFromDb(): LiveData<QuickList> {
                return quicklistDao.observeGroup(groupId)
            }

            override fun createCall(): Call<QuickList> {
                // Uses the same include value as updateFavoriteGroups.
                return communityApi.getGroup(
                    communityId,
                    groupId,
                    "image,company.address"
                )
            }
        }.asLiveData()
    }

    suspend fun updateFavoriteGroups(communityId: String) {
        // Any Throwable from the request or the dao write is swallowed, so a failed refresh leaves
        // the stored groups as they were and the caller gets no signal.
        try {
            val response = communityApi.getFavoriteGroups(
                communityId,
                "image,company.address"
            )
            // Runs only after the API call has returned, so stored groups are replaced only by a
            // complete response.
            quicklistDao.replaceGroups(response)
        } catch (e: Throwable) {

            // Ignore
        }
    }

    fun getGroups(
        groupId: String,
        channelId: String
    ): LiveData<Resource<List<QuickList>>> {
        // The result is not written to the dao, so every observation issues a fresh request.
        return object : NetworkOnlyResource<List<QuickList>>() {
            override fun createCall(): Call<List<QuickList>> {
                return communityApi.getGroups(groupId, null, channelId)
            }
        }.asLiveData()
    }

    /**
     * Searches for member objects and maps [SearchResultHolder.obj] to the corresponding items.
     * Assumes that the objects are either [Account] or [Company].
     */
    fun searchMembers(
        query: MemberListQuery,
        enablePlaceholders: Boolean = false
    ): Flow<PagingData<ProfileListItem>> {
        // The factory builds a new MembersPagingSource on each invocation, because Paging needs a
        // fresh source after every invalidation. Any result object other than an Account or
        // Company throws during mapping, which fails the collected flow.
        return Pager(
            config = PagingConfig(pageSize = pageSize, enablePlaceholders = enablePlaceholders),
            pagingSourceFactory = { MembersPagingSource(communityApi, query) }
        ).flow.map { pagingData ->
            pagingData.map { searchResultHolder ->
                when (val obj = searchResultHolder.obj) {
                    is Account -> ProfileListItem.createFromAccount(obj, null)
                    is Company -> ProfileListItem.createFromCompany(obj)
                    else -> throw InvalidObjectException("Given search result object is invalid")
                }
            }
        }
    }

    fun getAccountMembers(communityId: String): Flow<PagingData<ProfileListItem>> {
        val query = MemberListQuery(communityId, SearchResponseType.ACCOUNTS)
        // One mediator serves both roles. It loads remote pages into db, and its sources call
        // wraps the dao query that Paging reads from.
        val mediator = MembersAccountsDataSource(query, communityApi, db)
        return Pager(
            config = PagingConfig(pageSize = pageSize, enablePlaceholders = false),
            remoteMediator = mediator,
            pagingSourceFactory = mediator.sources { searchDao.pageAccountResults(communityId) }
        ).flow.map { pagingData ->
            pagingData.map { ProfileListItem.createFromAccountSearchResult(it) }
        }
    }

    fun getCompanyResults(communityId: String): Flow<PagingData<CompanySearchResult>> {
        // Overrides the default include of MemberListQuery, which names accounts rather than
        // companies.
        val query = MemberListQuery(
            communityId,
            SearchResponseType.COMPANIES,
            include = "companies.object.app_users"
        )
        val mediator = MembersCompaniesDataSource(query, communityApi, db)
        // The first load asks for pageSize * 3 = 60 rows, and each later load asks for 20.
        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                enablePlaceholders = false,
                initialLoadSize = pageSize * 3
            ),
            remoteMediator = mediator,
            pagingSourceFactory = mediator.sources { searchDao.pageCompanyResults(communityId) }
        ).flow
    }

    fun getCompanyMembers(
        communityId: String,
        type: SearchResponseType
    ): Flow<PagingData<ProfileListItem>> {
        val query = MemberListQuery(communityId, type)
        val mediator = MembersCompaniesDataSource(query, communityApi, db)
        // mapLatest cancels the mapping of an older PagingData as soon as a newer one arrives.
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                initialLoadSize = 60
            ),
            remoteMediator = mediator,
            pagingSourceFactory = mediator.sources {
                // The response type is matched to an EntityType by its value string. When nothing
                // matches, the query falls back to company rows.
                val entityType = EntityType.fromValue(type.value)
                searchDao.pageCompanyResultsByType(communityId, entityType ?: EntityType.COMPANY)
            }
        ).flow.mapLatest { pagingData ->
            pagingData.map {
                ProfileListItem.createFromCompanySearchResult(it)
            }
        }
    }

    /**
     * Searches for member objects and maps [SearchResultHolder.obj] to [AlarmRecipientCompany]s.
     * Objects that are not a [Company] are filtered out.
     */
    fun searchAlarmRecipients(query: MemberListQuery): Flow<PagingData<AlarmRecipientCompany>> {
        return Pager(
            config = PagingConfig(pageSize = pageSize, enablePlaceholders = false),
            pagingSourceFactory = { MembersPagingSource(communityApi, query) }
        ).flow.map { pagingData ->
            pagingData.filter {
                // Keeping only Company objects here is what makes the cast below unable to fail.
                it.obj is Company
            }.map {
                AlarmRecipientCompany(it.obj as Company)
            }
        }
    }

    /**
     * Represents parameters for searching members.
     */
    data class MemberListQuery(
        val communityId: String,
        val type: SearchResponseType,
        val query: Map<String, String>? = null,
        val loggedIn: Boolean = true,
        val initialItems: List<SearchResultHolder<*>>? = null,
        val include: String = "accounts.object.companies"
    )

    companion object
}
