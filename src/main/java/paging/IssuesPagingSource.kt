package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.repository.IssueQuery

import com.ixretec.ixretec.api.model.IssueV2
import com.ixretec.ixretec.api.services.IssueReportingApi

class IssuesPagingSource(
        private val issueReportingApi: IssueReportingApi,
        private val issueQuery: IssueQuery,
) :
        PagingSource<Int, IssueV2>() {
    /**
     * Refresh always starts from the beginning of the list.
     */
    override fun getRefreshKey(state: PagingState<Int, IssueV2>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, IssueV2> {
        try {
            val position = params.key
            val count = params.loadSize
            val response = issueReportingApi.getIssues(issueQuery.communityId, include = "permissions", after = position, count =  count,  filter = issueQuery.filters.toQueryMap())
            val data = response.body()!!
            // The last item's issueNumber keys the next page; an empty page gives null and stops
            // appending. There is no previous key, so paging only moves forward.
            val nextKey = data.lastOrNull()?.issueNumber
            return LoadResult.Page(data = data, null, nextKey = nextKey)
        } catch (exception: Exception) {
            // Any failure, including a null body, becomes an error page.
            return LoadResult.Error(exception)
        }
    }
}
