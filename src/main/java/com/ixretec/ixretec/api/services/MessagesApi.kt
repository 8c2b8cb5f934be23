/*
 * Retrofit endpoints for a company's messages and for everything attached to a single message:
 * replies, followers, interest marks, poll votes and the users who replied. It also reads the
 * company's targets as QuickList entries. All methods except followMessage and unFollowMessage
 * pass the same two string resource ids to @ApiEndpoint. getRepliesSuspend is the only suspending
 * method; the rest return a Call the caller must execute or enqueue.
 */
package com.ixretec.ixretec.api.services

import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.api.model.Assignee
import com.ixretec.ixretec.api.model.CompleteMessage
import com.ixretec.ixretec.api.model.CreateReply
import com.ixretec.ixretec.api.model.Interest
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.model.Vote
import com.ixretec.ixretec.api.model.VoteRequest

import annotations.ApiEndpoint

import com.ixretec.ixretec.api.model.MsgTypeEnum

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MessagesApi {
    /**
     * Every parameter except include is non-null. count, from, to, msg_type and the three flags
     * are therefore sent on every call, and only include can be left out. msg_type comes from
     * Retrofit's string conversion of MsgTypeEnum.
     */
    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET("companies/{id}/messages")
    fun getMessages(@Path("id")id: String, @Query("include") include: String?,
                    @Query("include_members") includeMembers: Boolean,
                    @Query("members_only") membersOnly: Boolean,
                    @Query("msg_type") msgType: MsgTypeEnum,
                    @Query("public_only") publicOnly: Boolean,
                    @Query("count") count: Int,
                    @Query("from") from: Long,
                    @Query("to") to: Long): Call<List<CompleteMessage>>

    /**
     * Sends the same request as EventsApi.getMessage.
     */
    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET("messages/{msg_id}")
    fun getMessage(@Path("msg_id") msgId:String, @Query("include") include: String?): Call<Message>

    /**
     * Posts to the company's timeline path, whereas EventsApi.saveMessage posts the same Message
     * type to the messages path. is_silent is always sent.
     */
    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @POST("companies/{id}/timeline")
    fun saveMessage(@Path("id") id:String, @Body message: Message, @Query("is_silent") isSilent: Boolean,
                    @Query("include") include: String?): Call<Message>

    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET("messages/{msg_id}/replies/users")
    fun getRepliedUsers(@Path("msg_id") msgId: String, @Query("include") include: String?): Call<List<Assignee>>

    /**
     * getReplies and getRepliesSuspend hit the same URL, and page is always sent by both. The
     * suspending variant also accepts sort_order and count, which are dropped when null.
     */
    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET("messages/{msg_id}/replies")
    fun getReplies(@Path("msg_id") msgId: String, @Query("page") page: Int, @Query("include") include: String?): Call<List<Reply>>

    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET("messages/{msg_id}/replies")
    suspend fun getRepliesSuspend(@Path("msg_id") msgId: String, @Query("page") page: Int,
                                  @Query("sort_order") sort: String?, @Query("count") count: Int?,
                                  @Query("include") include: String?): Response<List<Reply>>

    /**
     * Fetches one reply using both the message id and the reply's own id.
     */
    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET("messages/{msg_id}/replies/{reply_id}")
    fun getReply(@Path("msg_id") msgId: String, @Path("reply_id") replyId: String, @Query("include") include: String?): Call<Reply>

    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @POST("messages/{msg_id}/replies")
    fun saveReply(@Path("msg_id") msgId: String, @Body reply: CreateReply, @Query("include") include: String?): Call<Reply>

    /**
     * Needs both ids; the Void body means only the status matters.
     */
    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @DELETE("messages/{msg_id}/replies/{reply_id}")
    fun deleteReply(@Path("msg_id") msgId: String, @Path("reply_id") replyId: String): Call<Void>

    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @DELETE("messages/{msg_id}")
    fun deleteMessage(@Path("msg_id") msgId: String): Call<Void>

    /**
     * Following and unfollowing share the followers path, using DELETE and PUT. Both parse the
     * response as a Message.
     */
    @ApiEndpoint
    @DELETE("messages/{msg_id}/followers")
    fun unFollowMessage(@Path("msg_id") msgId: String): Call<Message>

    @ApiEndpoint
    @PUT("messages/{msg_id}/followers")
    fun followMessage(@Path("msg_id") msgId: String): Call<Message>

    /**
     * Interest is toggled with PUT and DELETE on the interested path, and neither returns a body.
     * The list of interested entries is read from the separate interested/full path.
     */
    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @PUT("messages/{msg_id}/interested")
    fun markInteresting(@Path("msg_id") msgId: String): Call<Void>

    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @DELETE("messages/{msg_id}/interested")
    fun unmarkInteresting(@Path("msg_id") msgId: String): Call<Void>

    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET("messages/{msg_id}/interested/full")
    fun getInterested(@Path("msg_id") msgId: String, @Query("include") include: String?): Call<List<Interest>>

    /**
     * Votes are read and cast on the same poll/votes path. vote returns Void, so reading the votes
     * back takes another getVotes call.
     */
    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET("messages/{msg_id}/poll/votes")
    fun getVotes(@Path("msg_id") msgId: String): Call<List<Vote>>

    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @POST("messages/{msg_id}/poll/votes")
    fun vote(@Path("msg_id") msgId: String, @Body choice: VoteRequest): Call<Void>

    /**
     * Addressed by company id rather than message id, unlike the calls around it.
     */
    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET("companies/{id}/targets")
    fun getTargets(@Path("id") id: String, @Query("include") include: String?): Call<List<QuickList>>
}
