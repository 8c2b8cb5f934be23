/*
 * Sits between the request-forms API and the Room database: network results are written into Room,
 * and callers observe Room through LiveData, Flow or Paging streams. Forms use a
 * NetworkBoundResource that refetches when the cache is empty or a refresh is forced. Submission
 * lists are paged by RequestSubmissionsDataSource mediators over DAO paging sources. Create, edit
 * and workflow-status calls go to the API, and edit and workflow-status then call
 * refreshSubmission to upsert the server copy. Replies are paged through
 * SubmissionRepliesMediator, while saving or deleting a reply uses NetworkOnlyResource and touches
 * Room on the disk executor only after success.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.dao.AccountDao
import app.dao.ReplyDao
import app.di.AppExecutors
import app.network.NetworkBoundResource
import app.network.NetworkOnlyResource
import com.ixretec.ixretec.api.model.CreateReply
import com.ixretec.ixretec.api.model.CreateRequestSubmission
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.model.RequestForm
import com.ixretec.ixretec.api.model.RequestSubmission
import com.ixretec.ixretec.api.model.UpdateWorkflowStatus
import com.ixretec.ixretec.api.services.RequestFormsApi
import com.ixretec.ixretec.api.utils.ApiError
import com.ixretec.ixretec.api.utils.ApiResponse
import com.ixretec.ixretec.db.IxretecDatabase
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import javax.inject.Inject

/**
 * Repository for request forms, their submissions and the replies on
 * those submissions.
 */
class RequestFormsRepository @Inject constructor(
    private val accountDao: AccountDao,
    private val repliesDao: ReplyDao,
    private val requestFormsApi: RequestFormsApi,
    private val db: IxretecDatabase,
    private val appExecutors: AppExecutors,
) {
    /**
     * Shared by all form and submission methods; reply code uses repliesDao or db.replyDao()
     * instead.
     */
    private val submissionDao = db.requestFormsDao()

    /**
     * List the forms a service has enabled. Caches into Room keyed by
     * `serviceId`; fetches when the cache is empty or on [forceRefresh].
     */
    fun getForms(
        serviceId: String,
        forceRefresh: Boolean
    ): LiveData<Resource<List<RequestForm>>> {
        // The overrides supply the Room source, the fetch decision, the API call and the
        // persistence step; asLiveData exposes the combined Resource stream.
        return object : NetworkBoundResource<List<RequestForm>, List<RequestForm>>(appExecutors) {
            override fun loadFromDb(): LiveData<List<RequestForm>> {
                return submissionDao.observeForms(serviceId)
            }

            override fun shouldFetch(data: List<RequestForm>?): Boolean {
                // Example: 3 cached forms with forceRefresh false means no fetch; a null or empty
                // cache, or forceRefresh true, always fetches.
                return data.isNullOrEmpty() || forceRefresh
            }

            override fun createCall(): Call<List<RequestForm>> {
                // The "permissions" string is sent with the service id on every fetch.
                return requestFormsApi.getForms(serviceId, "permissions")
            }

            override fun saveCallResult(items: List<RequestForm>) {
                // The list is stored under the same serviceId that observeForms reads, so the
                // LiveData from loadFromDb re-emits with the new rows.
                submissionDao.replaceForms(items, serviceId)
            }
        }.asLiveData()
    }

    /**
     * Reads Room only; nothing here triggers a network fetch for a missing form.
     */
    fun observeForm(id: String): Flow<RequestForm?> =
        submissionDao.observeForm(id)


    /**
     * Cached paged list of a service's submissions, read directly from Room.
     */
    @ExperimentalPagingApi
    fun cachedSubmissionsForService(
        serviceId: String,
    ): Flow<PagingData<RequestSubmission>> = Pager(
        config = PagingConfig(pageSize = 5, enablePlaceholders = false),
        pagingSourceFactory = {
            submissionDao.pageServiceSubmissions(serviceId)
        },
    ).flow

    /**
     * Paged submissions for a service with optional `entityId` scoping.
     * A [RequestSubmissionsDataSource] RemoteMediator fetches from the API
     * into the database; the pager reads from Room.
     */
    @ExperimentalPagingApi
    fun pagedSubmissionsForService(
        serviceId: String,
        entityId: String?,
    ): Flow<PagingData<RequestSubmission>> {
        // maxCount = 5 is handed to the mediator. entityId reaches only the mediator; the DAO
        // query below receives just whether it is non-null.
        val mediator = RequestSubmissionsDataSource(
            serviceId = serviceId,
            requestFormsApi = requestFormsApi,
            entityId = entityId,
            db = db,
            maxCount = 5,
        )
        // prefetchDistance 20 with pageSize 20 asks for the next page once the reader is within 20
        // items of the loaded end.
        return Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 20, enablePlaceholders = false),
            remoteMediator = mediator,
            pagingSourceFactory = mediator.sources { submissionDao.pageSubmissions(serviceId, entityId != null) },
        ).flow
    }

    /**
     * Like [pagedSubmissionsForService], but the pager reads a capped
     * set of submissions from Room.
     */
    @ExperimentalPagingApi
    fun latestSubmissionsForService(
        serviceId: String,
        entityId: String?,
    ): Flow<PagingData<RequestSubmission>> {
        // Built with the same arguments as in pagedSubmissionsForService, so both streams fetch
        // the same way.
        val mediator = RequestSubmissionsDataSource(
            serviceId = serviceId,
            requestFormsApi = requestFormsApi,
            entityId = entityId,
            db = db,
            maxCount = 5,
        )
        // No prefetchDistance is set, so Paging's default applies. The limit of 5 passed to
        // pageSubmissionsWithCount matches the mediator's maxCount of 5.
        return Pager(
            config = PagingConfig(pageSize = 20, enablePlaceholders = false),
            remoteMediator = mediator,
            pagingSourceFactory = mediator.sources { submissionDao.pageSubmissionsWithCount(serviceId, entityId != null, 5) },
        ).flow
    }

    /**
     * Cached Room-only paged stream of a service's submissions.
     */
    fun observeSubmissionsForService(
        serviceId: String,
    ): Flow<PagingData<RequestSubmission>> = Pager(
        config = PagingConfig(pageSize = 5, enablePlaceholders = false),
        pagingSourceFactory = { submissionDao.pageAllSubmissions(serviceId) },
    ).flow

    /**
     * Does not refresh afterward; the response body itself is what gets cached and returned.
     */
    suspend fun createSubmission(
        formId: String,
        createRequestSubmission: CreateRequestSubmission
    ): Resource<RequestSubmission> {
        return try {
            val response = requestFormsApi.createSubmission(formId, createRequestSubmission)
            if (response.isSuccessful) {
                val submission = response.body()!!
                // Marked as this client's own submission before it is stored, unlike
                // refreshSubmission, which first stores the loaded copy with the flag false.
                submission.isMySubmission = true
                submissionDao.insertSubmission(submission)
                Resource.success(submission)
            } else {
                // A non-success response becomes Resource.error with no data, using the error
                // ApiResponse derives from the raw response.
                Resource.error(ApiResponse<RequestSubmission>(null, response).error!!, null)
            }
        } catch (e: Throwable) {
            // Exceptions from the call, such as I/O failures, land here and also return
            // Resource.error with no data.
            Resource.error(ApiResponse<RequestSubmission>(e).error!!, null)
        }
    }

    /**
     * Applies a workflow step on a submission, then reloads the
     * submission from the API.
     */
    suspend fun updateWorkflowStatus(
        submissionId: String,
        statusRequest: UpdateWorkflowStatus,
    ): Resource<RequestSubmission> {
        // When the update succeeds, the caller receives refreshSubmission's result. A failed
        // reload is therefore reported as an error even though the status change went through.
        return try {
            val response = requestFormsApi
                .updateSubmissionStatus(submissionId, statusRequest)
            if (response.isSuccessful) {
                refreshSubmission(submissionId)
            } else {
                // The error is derived from the raw response of the status call.
                Resource.error(ApiResponse<Void>(null, response).error!!, null)
            }
        } catch (e: Throwable) {
            Resource.error(ApiResponse<RequestSubmission>(e).error!!, null)
        }
    }

    /**
     * Sends the edited fields of a submission, then reloads the
     * submission from the API.
     */
    suspend fun editSubmission(
        submissionId: String,
        createRequestSubmission: CreateRequestSubmission,
    ): Resource<RequestSubmission> {
        return try {
            val response = requestFormsApi
                .editSubmission(submissionId, createRequestSubmission)
            if (response.isSuccessful) {
                // As in updateWorkflowStatus, the returned value comes from the reload, not from
                // the edit response.
                refreshSubmission(submissionId)
            } else {
                Resource.error(ApiResponse<RequestSubmission>(null, response).error!!, null)
            }
        } catch (e: Throwable) {
            Resource.error(ApiResponse<RequestSubmission>(e).error!!, null)
        }
    }

    /**
     * Observes a single submission. Triggers a one-shot network refresh
     * when it isn't cached yet; emissions come from Room.
     */
    fun getSubmission(id: String): Flow<RequestSubmission?> = flow {
        // A null status is taken to mean the submission is not cached. The refresh result is
        // ignored, so after a failed fetch the flow still goes on to emit from Room.
        if (submissionDao.getSubmissionStatus(id) == null) {
            refreshSubmission(id)
        }
        // emitAll keeps collecting, so later upserts, for example from refreshSubmission, reach
        // the collector.
        emitAll(submissionDao.observeSubmission(id))
    }

    /**
     * Loads a single submission, fetching it from the network first
     * when it isn't cached yet.
     */
    suspend fun getSubmissionSuspend(id: String): RequestSubmission? {
        // Same cache check as getSubmission. If the fetch fails and nothing is cached, the read
        // below returns null.
        if (submissionDao.getSubmissionStatus(id) == null) {
            refreshSubmission(id)
        }
        return submissionDao.getSubmission(id)
    }

    /**
     * Requests submission_answers, approval_flow and permissions alongside the submission.
     */
    suspend fun refreshSubmission(id: String): Resource<RequestSubmission> {
        return try {
            val response = requestFormsApi
                .getSubmission(id, "submission_answers,approval_flow,permissions")
            if (response.isSuccessful) {
                val account = accountDao.getMyAccount()
                val loadedSubmission = response.body()!!
                // The loaded row is always stored with isMySubmission false first; the block below
                // may add a second, flagged copy.
                loadedSubmission.isMySubmission = false
                submissionDao.upsertSubmission(loadedSubmission)

                // Example: activeCompany "A" and submission company id "A" gives two upserts
                // (false, then true); company "B" gives only the false one. If getMyAccount
                // returns null, the id is compared against null.
                if (loadedSubmission.company.id == account?.activeCompany) {
                    // If the submission is originally sent from my side, preserve that in the copy as well
                    val myRendition = loadedSubmission.copy()
                    myRendition.isMySubmission = true
                    submissionDao.upsertSubmission(myRendition)
                }

                Resource.success(loadedSubmission)
            } else {
                val error = ApiResponse<RequestSubmission>(null, response).error
                // Unlike the other methods, a missing parsed error falls back to a NETWORK_ERROR
                // ApiError.
                Resource.error(error ?: ApiError(Resource.ErrorType.NETWORK_ERROR, null), null)
            }
        } catch (e: Throwable) {
            val error = ApiResponse<RequestSubmission>(e).error
            // The same fallback applies to thrown failures.
            Resource.error(error ?: ApiError(Resource.ErrorType.NETWORK_ERROR, null), null)
        }
    }

    // MARK: - Replies

    /**
     * Paged replies for a submission. A [SubmissionRepliesMediator] fetches
     * pages from the API into the database; the pager reads from Room.
     */
    @ExperimentalPagingApi
    fun pagedReplies(submissionId: String): Flow<PagingData<Reply>> {
        // Built per call, so each collector of the returned flow gets its own mediator for this
        // submission.
        val mediator = SubmissionRepliesMediator(
            submissionId = submissionId,
            requestsApi = requestFormsApi,
            db = db,
        )
        // prefetchDistance 0 defers the next page until the last loaded item is accessed.
        // initialLoadSize 10 makes the first load one page instead of the larger default. Only
        // rows with isInternal false are paged.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 0,
                enablePlaceholders = true,
                initialLoadSize = 10,
            ),
            remoteMediator = mediator,
            pagingSourceFactory = mediator.sources { db.replyDao().pageOwnedReplies(submissionId, isInternal = false) },
        ).flow
    }

    fun saveReply(submissionId: String, reply: CreateReply): LiveData<Resource<Reply>> {
        return object : NetworkOnlyResource<Reply>() {

            override fun createCall(): Call<Reply> {
                // The "permissions" string is sent with the reply, as in getForms.
                return requestFormsApi.saveReply(submissionId, reply, "permissions")
            }

            /**
             * The LiveData result is delivered by super.onSuccess before the Room write, which
             * runs off the caller's thread.
             */
            override fun onSuccess(value: Reply?) {
                super.onSuccess(value)
                if (value != null)
                    appExecutors.diskIO().execute {
                        // ownerId is set to submissionId so pageOwnedReplies(submissionId, ...)
                        // picks up the new reply in pagedReplies.
                        value.ownerId = submissionId
                        db.replyDao().insertAll(value)
                    }
            }
        }.asLiveData()
    }

    fun deleteReply(submissionId: String, replyId: String): LiveData<Resource<Void>> {
        return object : NetworkOnlyResource<Void>() {

            override fun createCall(): Call<Void> {
                return requestFormsApi.deleteReply(submissionId, replyId)
            }

            override fun onSuccess(value: Void?) {
                super.onSuccess(value)
                // The body is Void, so no value is used. Room is changed through updateReplyText
                // with both ids rather than by removing the row.
                appExecutors.diskIO().execute { repliesDao.updateReplyText(submissionId, replyId) }
            }
        }.asLiveData()
    }

}
