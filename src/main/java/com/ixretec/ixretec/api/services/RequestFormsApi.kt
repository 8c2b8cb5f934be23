/*
 * Declares the Retrofit endpoints for request forms and their submissions: listing a service's
 * forms, listing all or only the caller's submissions, creating, reading and editing a submission,
 * changing its workflow status, and managing its replies. Submissions are listed by service id,
 * created through a form id, and addressed by submission id once they exist. Most submission calls
 * suspend and return a Response the caller must check. getForms and the reply-writing calls return
 * a Call instead.
 */
package com.ixretec.ixretec.api.services

import com.chainelsbv.ixretec.geldersepoort.R
import annotations.DataRetrofit
import com.ixretec.ixretec.api.model.CreateReply
import com.ixretec.ixretec.api.model.CreateRequestSubmission
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.model.RequestForm
import com.ixretec.ixretec.api.model.RequestSubmission
import com.ixretec.ixretec.api.model.UpdateWorkflowStatus
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface RequestFormsApi {

    /**
     * Request parameter "filter" is of type Map<String, String>, each entry sent as its own query
     * parameter. This parameter is optional. "filter" is empty by default.
     */
    @GET("requests/{service_id}/submissions")
    @DataRetrofit
    suspend fun getAllSubmissions(
        @Path("service_id") serviceId: String,
        @Query("page") page: Int? = null,
        @Query("count") count: Int? = null,
        @QueryMap filter: Map<String, String> = emptyMap(),
        @Query("include") include: String? = null
    ): Response<List<RequestSubmission>>

    /**
     * Creation posts to the form, not the service, and returns the stored submission.
     * editSubmission sends the same CreateRequestSubmission body with PUT on the submission id.
     */
    @POST("requests/forms/{request_form_id}/submissions")
    @DataRetrofit
    suspend fun createSubmission(
        @Path("request_form_id") requestFormId: String,
        @Body submission: CreateRequestSubmission
    ): Response<RequestSubmission>

    /**
     * Unlike getAllSubmissions, include is required here. A null page or count is dropped from the
     * query and left to the server.
     */
    @GET("requests/{service_id}/submissions/mine")
    @DataRetrofit
    suspend fun getMySubmissions(
        @Path("service_id") serviceId: String,
        @Query("page") page: Int?,
        @Query("count") count: Int?,
        @Query("include") include: String
    ): Response<List<RequestSubmission>>

    @GET("requests/{service_id}/forms")
    @DataRetrofit
    fun getForms(
        @Path("service_id") serviceId: String,
        @Query("include") include: String
    ): Call<List<RequestForm>>

    @GET("requests/submissions/{submission_id}")
    @DataRetrofit
    suspend fun getSubmission(
        @Path("submission_id") submissionId: String,
        @Query("include") include: String,
    ): Response<RequestSubmission>

    @PUT("requests/submissions/{submission_id}")
    @DataRetrofit
    suspend fun editSubmission(
        @Path("submission_id") submissionId: String,
        @Body submission: CreateRequestSubmission
    ): Response<RequestSubmission>

    /**
     * The status change returns no body, so success is read only from the Response status code.
     */
    @POST("requests/submissions/{submission_id}/status")
    @DataRetrofit
    suspend fun updateSubmissionStatus(
        @Path("submission_id") submissionId: String,
        @Body statusRequest: UpdateWorkflowStatus
    ): Response<Void>

    @DELETE("requests/submissions/{request_submission_id}/replies/{reply_id}")
    @DataRetrofit([R.string.account_type, R.string.authentication_TOKEN])
    fun deleteReply(
        @Path("request_submission_id") submissionId: String,
        @Path("reply_id") replyId: String
    ): Call<Void>

    @POST("requests/submissions/{submission_id}/replies")
    @DataRetrofit([R.string.account_type, R.string.authentication_TOKEN])
    fun saveReply(
        @Path("submission_id") msgId: String,
        @Body reply: CreateReply,
        @Query("include") include: String
    ): Call<Reply>

    /**
     * getReplies, saveReply and deleteReply pass two string resource ids to DataRetrofit, unlike
     * the submission methods above. saveReply names its path value msgId, but that value fills
     * submission_id.
     */
    @GET("requests/submissions/{submission_id}/replies")
    @DataRetrofit([R.string.account_type, R.string.authentication_TOKEN])
    suspend fun getReplies(
        @Path("submission_id") submissionId: String,
        @Query("page") page: Int,
        @Query("sort_order") sort: String,
        @Query("count") count: Int?,
        @Query("include") include: String
    ): Response<List<Reply>>
}
