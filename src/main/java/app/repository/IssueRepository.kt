/*
 * Wraps the issue reporting API and the local issue database for screens that observe results as
 * LiveData or paged Flows. Reads use network-bound resources, which show cached rows and fetch
 * when nothing is cached or a refresh is forced. Writes use network-only resources. When a write
 * succeeds, the issue is fetched again in the background and the result is saved on the disk
 * executor. Issue lists page either straight from the API or through a remote mediator into the
 * database, depending on whether filters are set. Rating marks the issue locally before the
 * request and stamps it rated after the refresh.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.dao.IssueDao
import app.di.AppExecutors
import app.network.NetworkBoundResource
import app.network.NetworkOnlyResource
import com.ixretec.ixretec.api.model.AddAttachments
import com.ixretec.ixretec.api.model.AddInternalAttachments
import com.ixretec.ixretec.api.model.EditAssignee
import com.ixretec.ixretec.api.model.EditAssignees
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.IssueCategory
import com.ixretec.ixretec.api.model.IssueV2
import com.ixretec.ixretec.api.model.IssueV2Request
import com.ixretec.ixretec.api.model.RateIssue
import com.ixretec.ixretec.api.model.RatingState
import com.ixretec.ixretec.api.model.UpdateWorkflowStatus
import com.ixretec.ixretec.api.services.IssueReportingApi
import com.ixretec.ixretec.db.IxretecDatabase
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.flow.Flow
import paging.IssueRemoteMediator
import paging.IssuesPagingSource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import javax.inject.Inject

/**
 * Database writes that this class starts itself run on appExecutors' disk executor, which keeps
 * them off the thread that delivers network callbacks.
 */
class IssueRepository @Inject constructor(
    private val issueApi: IssueReportingApi,
    private val issueDao: IssueDao,
    private val db: IxretecDatabase,
    private val appExecutors: AppExecutors
) {

    companion object

    fun addAttachments(issue: IssueV2, files: List<File>): LiveData<Resource<Void>> = object : NetworkOnlyResource<Void>() {

        override fun createCall(): Call<Void> {
            return issueApi.addAttachments(issue.id, AddAttachments(files))
        }

        override fun onSuccess(t: Void?) {
            super.onSuccess(t)

            // Success only means the server accepted the files. The local row changes when the
            // separate fetch returns, so observers see the new attachments only then.
            this@IssueRepository.refreshIssue(issue.id)
        }

    }.asLiveData()


    fun addInternalAttachments(issue: IssueV2, files: List<File>): LiveData<Resource<Void>> = object : NetworkOnlyResource<Void>() {

        override fun createCall(): Call<Void> {
            return issueApi.addInternalAttachments(issue.id, AddInternalAttachments(files))
        }

        override fun onSuccess(t: Void?) {
            super.onSuccess(t)

            // As with public attachments, the local row changes only when the refreshed issue
            // arrives.
            this@IssueRepository.refreshIssue(issue.id)
        }

    }.asLiveData()


    fun editAssignees(issue: IssueV2, files: List<EditAssignee>): LiveData<Resource<Void>> = object : NetworkOnlyResource<Void>() {

        override fun createCall(): Call<Void> {
            return issueApi.editAssignees(issue.id, EditAssignees(files))
        }

        override fun onSuccess(t: Void?) {
            super.onSuccess(t)

            // The call's body is empty, so the new assignee list reaches the database only through
            // the refreshed issue.
            this@IssueRepository.refreshIssue(issue.id)
        }

    }.asLiveData()


    fun getCategories(communityId: String, categoryId: String?, forceRefresh: Boolean): LiveData<Resource<List<IssueCategory>>> = object : NetworkBoundResource<List<IssueCategory>, List<IssueCategory>>(appExecutors) {

        override fun saveCallResult(categoryList: List<IssueCategory>) {
            // Marks a category as having children when any category in the same fetched list names
            // it as parent. For A (no parent) and B (parent A), A gets true and B gets false.
            // Children missing from this response do not count, and the scan grows with the square
            // of the list size.
            categoryList.forEach { category -> category.hasChildren = categoryList.any { it.parentId == category.id } }

            // The flags are set before this replace call, so the stored rows carry them.
            issueDao.replaceCategories(categoryList)
        }

        override fun shouldFetch(data: List<IssueCategory>?): Boolean {
            // Fetches when nothing is cached or the caller forces it; otherwise only the cached
            // list is served.
            return data == null || forceRefresh
        }

        override fun loadFromDb(): LiveData<List<IssueCategory>> {
            // A null categoryId observes every stored category, and any other value uses the DAO's
            // per-id query. Either way, the network call fetches the community's full list.
            return if (categoryId == null) {
                issueDao.observeAllCategories()
            } else {
                issueDao.observeCategories(categoryId)
            }
        }

        override fun createCall(): Call<List<IssueCategory>> {
            return issueApi.getCategories(communityId)
        }

    }.asLiveData()

    fun getIssue(id: String, forceRefresh: Boolean): LiveData<Resource<IssueV2>> = object : NetworkBoundResource<IssueV2, IssueV2>(appExecutors) {

        override fun saveCallResult(item: IssueV2) {
            // Uses updateFetchedIssue, the same DAO call the refresh helpers use.
            issueDao.updateFetchedIssue(item)
        }

        override fun shouldFetch(data: IssueV2?): Boolean {
            return data == null || forceRefresh
        }

        override fun loadFromDb(): LiveData<IssueV2> {
            return issueDao.observeIssue(id)
        }

        override fun createCall(): Call<IssueV2> {
            return issueApi.getIssue(id, "permissions")
        }

    }.asLiveData()

    /**
     * Blocks the calling thread on the request, so it must run off the main thread. Returns null
     * for a non-2xx response or an IOException. Other exceptions propagate, and nothing is cached.
     */
    fun fetchIssueNow(id: String): IssueV2? {
        return try {
            val response = issueApi.getIssue(id, "permissions").execute()
            if (response.isSuccessful) response.body() else null
        } catch (e: IOException) {
            null
        }
    }

    @OptIn(androidx.paging.ExperimentalPagingApi::class)
    fun pagedIssues(query: IssueQuery): Flow<PagingData<IssueV2>> {
        // Loads 30 items first and then 20 per page, asking for more when the user is within 20
        // items of either end. Without placeholders, the list holds only loaded items.
        val config = PagingConfig(
            pageSize = 20,
            prefetchDistance = 20,
            enablePlaceholders = false,
            initialLoadSize = 30
        )

        // Filtered queries page straight from the API with no local cache. Unfiltered ones go
        // through the mediator into the database, each list (open, resolved: the "myIssues" tab) under
        // its own isMyIssue flag, so one list's refresh does not clear the other's rows.
        return if (query.filters.hasFilters()) {
            Pager(
                config = config,
                pagingSourceFactory = { IssuesPagingSource(issueApi, query) }
            ).flow
        } else {
            // pageIssues gets true only when resolved is exactly true, so a null resolved filter
            // reads the open list.
            Pager(
                config = config,
                remoteMediator = IssueRemoteMediator(query, issueApi, db),
                pagingSourceFactory = { issueDao.pageIssues(query.filters.resolved == true) }
            ).flow
        }
    }

    fun rateResolvedIssue(issue: IssueV2, rating: Int): LiveData<Resource<RateIssue>> {

        // immediately update local status

        appExecutors.diskIO().execute {
            // Changes the caller's issue object itself and saves it, so UI bound to the database
            // shows the rating as in progress.
            issue.ratingState = RatingState.SUBMITTING

            issueDao.insertIssue(issue)
        }

        // send rating to back-end

        return object : NetworkOnlyResource<RateIssue>() {

            override fun createCall(): Call<RateIssue> {
                return issueApi.rateResolvedIssue(issue.id, RateIssue(rating))
            }

            override fun onSuccess(t: RateIssue?) {
                super.onSuccess(t)

                // update local model
                refreshRatedIssue(issue.id)
            }

        }.asLiveData()
    }

    fun refreshIssue(id: String) {

        // Retrofit runs this call asynchronously and, on Android, delivers callbacks on the main
        // thread, so the write is moved to the disk executor.
        issueApi.getIssue(id, "permissions").enqueue(object : Callback<IssueV2> {

            override fun onFailure(call: Call<IssueV2>, t: Throwable) {

                // failures are ignored
            }

            override fun onResponse(call: Call<IssueV2>, response: Response<IssueV2>) {

                if (response.isSuccessful) {

                    appExecutors.diskIO().execute {
                        // A successful response with an empty body writes nothing.
                        response.body()?.let { issueDao.updateFetchedIssue(it) }
                    }
                }
            }
        })
    }

    fun refreshRatedIssue(id: String) {

        issueApi.getIssue(id, "permissions").enqueue(object : Callback<IssueV2> {

            override fun onFailure(call: Call<IssueV2>, t: Throwable) {

                // failures are ignored
            }

            override fun onResponse(call: Call<IssueV2>, response: Response<IssueV2>) {

                if (response.isSuccessful) {

                    appExecutors.diskIO().execute {

                        // The fetched copy is stamped RATED before it is saved, replacing the
                        // SUBMITTING state that rateResolvedIssue wrote.
                        response.body()?.let { issue ->

                            issue.ratingState = RatingState.RATED

                            issueDao.updateFetchedIssue(issue)
                        }
                    }
                }
            }
        })
    }

    fun saveIssue(groupId: String, issue: IssueV2Request): LiveData<Resource<IssueV2>> = object : NetworkOnlyResource<IssueV2>() {

        override fun createCall(): Call<IssueV2> {
            return issueApi.saveIssue(groupId, issue, "permissions")
        }

        override fun onSuccess(t: IssueV2?) {
            super.onSuccess(t)

            appExecutors.diskIO().execute {
                // Update all duplicates of this
                t!!.isMyIssue = true
                // The same object is written twice, first flagged as the user's own issue and then
                // not, so each list's rows include the new issue. The flag changes only after the
                // first upsert returns.
                issueDao.upsertIssue(t)
                t.isMyIssue = false
                issueDao.upsertIssue(t)
            }
        }

    }.asLiveData()

    fun updateWorkflowStatus(issueId: String, statusRequest: UpdateWorkflowStatus): LiveData<Resource<Void>> =
        object : NetworkOnlyResource<Void>() {

            override fun createCall(): Call<Void> {
                return issueApi.updateStatus(issueId, statusRequest)
            }

            override fun onSuccess(t: Void?) {
                super.onSuccess(t)
                // The status change reaches the database only through this fetch; if it fails, the
                // old status stays cached.
                refreshIssue(issueId)
            }

        }.asLiveData()

}
