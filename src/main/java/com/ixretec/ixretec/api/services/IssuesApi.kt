package com.ixretec.ixretec.api.services

import com.ixretec.ixretec.api.model.Issue
import com.ixretec.ixretec.api.model.IssueType
import com.ixretec.ixretec.api.model.Status
import auth.ApiScopes
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The first version of issue reporting (issues of a group with a type and a status). Issues v2
 * are in [IssueReportingApi]. Retrofit leaves out every query parameter whose value is null.
 */
interface IssuesApi {

    @GET("companies/{id}/issues/types")
    @ApiScopes
    fun getIssueTypes(@Path("id") groupId: String, @Query("include") include: String?): Call<List<IssueType>>

    /**
     * to and from bound the page by the issues' timestamps; the filters narrow the list to the
     * issues assigned to or reported by the user, of one type, category or status.
     */
    @GET("companies/{id}/issues")
    @ApiScopes
    fun getIssues(
        @Path("id") groupId: String,
        @Query("include") include: String?,
        @Query("to") to: Long?,
        @Query("from") from: Long?,
        @Query("count") count: Int?,
        @Query("assigned_to_me") assignedToMe: Boolean?,
        @Query("reported_by_me") reportedByMe: Boolean?,
        @Query("type") type: String?,
        @Query("category") category: String?,
        @Query("status") status: com.ixretec.ixretec.api.model.Status.StatusEnum?
    ): Call<List<Issue>>

    @POST("issues/{id}/status")
    @ApiScopes
    fun updateStatus(@Path("id") issueId: String, @Body status: Status): Call<Void>
}
