/*
 * Declares the Retrofit endpoints for a single reply: fetching it, paging its nested replies,
 * posting a nested reply, marking and listing interest, and deleting it. Most methods return a
 * Call that the caller must execute or enqueue. getNestedReplies instead suspends and hands back
 * the raw Response, so the caller checks the status itself.
 */
package com.ixretec.ixretec.api.services

import com.chainelsbv.ixretec.geldersepoort.R
import annotations.DataRetrofit
import com.ixretec.ixretec.api.model.CreateReply
import com.ixretec.ixretec.api.model.Interest
import com.ixretec.ixretec.api.model.Reply
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ReplyApi {

    @GET("replies/{reply_id}")
    @DataRetrofit
    fun getReply(
        @Path("reply_id") replyId: String,
        @Query("include") include: String
    ): Call<Reply>

    @GET("replies/{reply_id}/replies")
    @DataRetrofit
    suspend fun getNestedReplies(
        @Path("reply_id") replyId: String,
        @Query("page") page: Int,
        @Query("sort_order") sort: String,
        @Query("count") count: Int?,
        @Query("include") include: String
    ): Response<List<Reply>>

    @POST("replies/{reply_id}/replies")
    @DataRetrofit
    fun saveNestedReply(
        @Path("reply_id") replyId: String,
        @Body reply: CreateReply,
        @Query("include") include: String
    ): Call<Reply>

    /**
     * markInteresting and unMarkInteresting hit the same path, one with PUT and one with DELETE,
     * so the HTTP verb alone selects whether interest is set or cleared. The Void result means
     * only the status code matters.
     */
    @PUT("replies/{reply_id}/interested")
    @DataRetrofit
    fun markInteresting(@Path("reply_id") replyId: String): Call<Void>

    @DELETE("replies/{reply_id}/interested")
    @DataRetrofit
    fun unMarkInteresting(@Path("reply_id") replyId: String): Call<Void>

    @GET("replies/{reply_id}/interested")
    @DataRetrofit
    fun getReplyInterested(
        @Path("reply_id") replyId: String,
        @Query("include") include: String?
    ): Call<List<Interest>>

    @DELETE("replies/{reply_id}")
    @DataRetrofit([R.string.account_type, R.string.authentication_TOKEN])
    fun deleteNestedReply(
        @Path("reply_id") replyId: String
    ): Call<Void>
}
