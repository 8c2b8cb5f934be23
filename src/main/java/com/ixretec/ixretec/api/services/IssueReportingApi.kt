/*
 * Retrofit endpoints for issue reporting. Issues are created and listed under a company through
 * the v2 routes, and categories are read there too. A single issue is then handled by its id:
 * replies, attachments, assignees, workflow status and rating. Only saveIssue passes string
 * resource ids to @ApiEndpoint. Every method except getIssues returns a Call that must be executed
 * or enqueued.
 */
package com.ixretec.ixretec.api.services

import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.api.model.AddAttachments
import com.ixretec.ixretec.api.model.AddInternalAttachments
import com.ixretec.ixretec.api.model.CreateReply
import com.ixretec.ixretec.api.model.EditAssignees
import com.ixretec.ixretec.api.model.IssueCategory
import com.ixretec.ixretec.api.model.IssueV2
import com.ixretec.ixretec.api.model.IssueV2Request
import com.ixretec.ixretec.api.model.RateIssue
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.model.UpdateWorkflowStatus

import annotations.ApiEndpoint

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface IssueReportingApi {
    /**
     * The created issue is parsed as IssueV2, the same type getIssue and getIssues return.
     */
    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @POST("companies/{id}/issues/v2")
    fun saveIssue(@Path("id") id: String, @Body issue: IssueV2Request, @Query("include") include: String?): Call<IssueV2>

    @ApiEndpoint
    @GET("companies/{id}/issues/v2/categories")
    fun getCategories(@Path("id") id: String, @Query("include") include: String? = null) : Call<List<IssueCategory>>

    /**
     * count has no default and must always be given. include, after and page default to null and
     * are then omitted. Each filter entry becomes its own query parameter, URL-encoded by Retrofit
     * because encoded is false; the empty default adds none.
     */
    @ApiEndpoint
    @GET("companies/{id}/issues/v2")
    suspend fun getIssues(@Path("id") id: String,
                          @Query("include") include: String? = null,
                          @Query("after") after: Int? = null,
                          @Query("count") count: Int,
                          @QueryMap(encoded = false) filter: Map<String, String> = emptyMap(),
                          @Query("page") page: Int? = null): Response<List<IssueV2>>

    @ApiEndpoint
    @GET("issues/{id}")
    fun getIssue(@Path("id") id: String, @Query("include") include: String?) : Call<IssueV2>

    /**
     * Sends the RateIssue body with PUT and parses the reply as a RateIssue too.
     */
    @ApiEndpoint
    @PUT("issues/{issue_id}/rating")
    fun rateResolvedIssue(@Path("issue_id") issueId: String, @Body rating: RateIssue): Call<RateIssue>

    /**
     * Unlike InternalReplyApi.getInternalReplies, there is no sort or count parameter here. page
     * is always sent.
     */
    @ApiEndpoint
    @GET("issues/{id}/replies")
    fun getIssueReplies(@Path("id") id: String, @Query("page") page: Int,
                             @Query("include") include: String?): Call<List<Reply>>

    @ApiEndpoint
    @POST("issues/{id}/replies")
    fun saveReply(@Path("id") issueId: String, @Body reply: CreateReply,
                  @Query("include") include: String?): Call<Reply>

    /**
     * Plain and internal attachments go to sibling paths with different body types. Both return
     * Void, so only the status matters.
     */
    @ApiEndpoint
    @POST("issues/{issue_id}/attachments")
    fun addAttachments(@Path("issue_id") issueId: String, @Body attachments: AddAttachments): Call<Void>

    @ApiEndpoint
    @POST("issues/{issue_id}/attachments/internal")
    fun addInternalAttachments(@Path("issue_id") issueId: String, @Body attachments: AddInternalAttachments): Call<Void>

    /**
     * Sends an EditAssignees body with PUT; the Void response leaves only the status to check.
     */
    @ApiEndpoint
    @PUT("issues/{issue_id}/assignees")
    fun editAssignees(@Path("issue_id") issueId: String, @Body assignees: EditAssignees): Call<Void>

    /**
     * Takes the same UpdateWorkflowStatus body as DiscountsApi.updateSubmissionStatus, but as a
     * Call on the issue path.
     */
    @ApiEndpoint
    @POST("issues/{issue_id}/status")
    fun updateStatus(@Path("issue_id") issueId: String, @Body status: UpdateWorkflowStatus): Call<Void>
}
