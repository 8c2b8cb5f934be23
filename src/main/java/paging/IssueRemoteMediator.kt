/*
 * Fills the local issue table from the paged issues API so that a Room-backed list can page
 * through it. Each load picks a cursor from the load type and fetches one page with the query's
 * community and filters. It writes that page inside one database transaction, replacing rows on
 * refresh and adding them on append.
 */
package paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction

import app.repository.IssueQuery

import com.ixretec.ixretec.api.model.IssueV2
import com.ixretec.ixretec.api.services.IssueReportingApi
import com.ixretec.ixretec.db.IxretecDatabase

import java.io.IOException

import retrofit2.HttpException

@OptIn(ExperimentalPagingApi::class)
class IssueRemoteMediator(
        private val issueQuery: IssueQuery,
        private val issueReportingApi: IssueReportingApi,
        private val db: IxretecDatabase
) : RemoteMediator<Int, IssueV2>() {
    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
            loadType: LoadType,
            state: PagingState<Int, IssueV2>
    ): MediatorResult {
        return try {
            val position = when (loadType) {
                LoadType.REFRESH -> null
                // Prepend never fetches, so the list only grows at its end.
                LoadType.PREPEND -> return MediatorResult.Success(true)
                LoadType.APPEND -> {
                    val lastItem = state.lastItemOrNull()
                    // The last loaded issue's number is the after cursor; with no items loaded,
                    // paging reports its end.
                    lastItem?.issueNumber ?: return MediatorResult.Success(true)
                }
            }

            val count = if (loadType == LoadType.REFRESH) state.config.initialLoadSize else state.config.pageSize
            val response = issueReportingApi.getIssues(
                    issueQuery.communityId, include = "permissions", after = position, count = count, filter = issueQuery.filters.toQueryMap()
            )
            // A null body becomes an error result without touching the database.
            val data = response.body() ?: return MediatorResult.Error(HttpException(response))
            db.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    db.issueDao().replaceIssues(data, issueQuery.filters.resolved == true)
                } else {
                    db.issueDao().saveIssues(data, issueQuery.filters.resolved == true)
                }
            }

            // A short page ends paging: with a count of 20, a page of 12 gives true, so no further
            // appends are asked for.
            MediatorResult.Success(data.isEmpty() || data.size < count)
        } catch (e: IOException) {
            MediatorResult.Error(e)
        } catch (e: HttpException) {
            MediatorResult.Error(e)
        }
    }
}
