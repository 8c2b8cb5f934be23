/*
 * Retrofit endpoints for reading and posting the internal replies of an issue, on a path separate
 * from the issue's plain replies path.
 */
package com.ixretec.ixretec.api.services

import com.ixretec.ixretec.api.model.CreateReply
import com.ixretec.ixretec.api.model.Reply

import annotations.ApiEndpoint

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface InternalReplyApi {
    /**
     * page is always sent, while sort_order, count and include are left out when null. The
     * parameter named submissionId fills the issue_id segment.
     */
    @ApiEndpoint
    @GET("issues/{issue_id}/replies/internal")
    suspend fun getInternalReplies(@Path("issue_id") submissionId: String, @Query("sort_order") sort: String?,
                                   @Query("page") page: Int, @Query("count") count: Int?,
                                   @Query("include") include: String?): Response<List<Reply>>

    /**
     * Returns a Call. The msgId argument fills the issues_id segment of the issue's internal
     * replies path.
     */
    @ApiEndpoint
    @POST("issues/{issues_id}/replies/internal")
    fun saveReply(@Path("issues_id") msgId: String, @Body reply: CreateReply,
                  @Query("include") include: String?): Call<Reply>
}
