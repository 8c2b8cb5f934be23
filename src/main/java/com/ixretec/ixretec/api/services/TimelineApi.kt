/*
 * Declares the Retrofit endpoints for a company's channels and timeline: listing channels, reading
 * one, paging timeline messages, marking a channel read, following or unfollowing it, and setting
 * or clearing its pinned message. Only getChannel suspends, and every other method returns a Call
 * the caller must execute or enqueue. Follow, unfollow, pin and unpin each return a Channel.
 */
package com.ixretec.ixretec.api.services

import annotations.DataRetrofit
import com.ixretec.ixretec.api.model.Channel
import com.ixretec.ixretec.api.model.CompleteMessage
import com.ixretec.ixretec.api.model.PinMessageRequest
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TimelineApi {

    /**
     * Each option defaults to null and is then omitted, which leaves sorting, write-only filtering
     * and scheduled channels to the server's defaults.
     */
    @GET("companies/{id}/channels")
    @DataRetrofit
    fun getChannels(
        @Path("id") communityId: String,
        @Query("sorted") sorted: Boolean? = null,
        @Query("only_write") onlyWrite: Boolean? = null,
        @Query("include") include: String? = null,
        @Query("include_scheduled") includeScheduled: Boolean? = null
    ): Call<List<Channel>>

    @GET("companies/{id}/channels/{channel_id}")
    @DataRetrofit
    suspend fun getChannel(
        @Path("id") communityId: String,
        @Path("channel_id") channelId: String,
        @Query("include") include: String
    ): Response<Channel>

    /**
     * channel and include are always sent. A null count, from or to is dropped, so either bound of
     * the window can be left open.
     */
    @GET("companies/{id}/timeline")
    @DataRetrofit
    fun getTimeline(
        @Path("id") communityId: String,
        @Query("channel") channel: String,
        @Query("include") include: String,
        @Query("count") count: Int?,
        @Query("from") from: Long?,
        @Query("to") to: Long?
    ): Call<List<CompleteMessage>>

    @POST("companies/{id}/channels/{channel_id}/read")
    @DataRetrofit
    fun markChannelRead(
        @Path("id") communityId: String,
        @Path("channel_id") channel: String
    ): Call<Void>

    /**
     * Following and unfollowing share the followers path and differ only by PUT and DELETE.
     * pinMessage and unPinMessage pair the same way on pinned_message.
     */
    @PUT("companies/{id}/channels/{channel_id}/followers")
    @DataRetrofit
    fun followChannel(
        @Path("id") communityId: String,
        @Path("channel_id") channel: String
    ): Call<Channel>

    @DELETE("companies/{id}/channels/{channel_id}/followers")
    @DataRetrofit
    fun unFollowChannel(
        @Path("id") communityId: String,
        @Path("channel_id") channel: String
    ): Call<Channel>

    @POST("companies/{id}/channels/{channel_id}/pinned_message")
    @DataRetrofit
    fun pinMessage(
        @Path("id") communityId: String,
        @Path("channel_id") channel: String,
        @Body message: PinMessageRequest
    ): Call<Channel>

    @DELETE("companies/{id}/channels/{channel_id}/pinned_message")
    @DataRetrofit
    fun unPinMessage(
        @Path("id") communityId: String,
        @Path("channel_id") channel: String
    ): Call<Channel>
}
