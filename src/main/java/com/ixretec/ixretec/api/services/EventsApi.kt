/*
 * Retrofit endpoints for a company's events and for attendance, as presences, on individual
 * messages. Every method carries @ApiEndpoint with the same two string resource ids. Most methods
 * return a Call the caller must execute or enqueue, while unattend and getAttendeesSuspend suspend
 * and return a Response.
 */
package com.ixretec.ixretec.api.services

import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.api.model.Event
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.Presence

import annotations.ApiEndpoint

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface EventsApi {
    /**
     * The flags and the from/to bounds are nullable. Retrofit leaves any of them out of the URL
     * when null, so a caller can pass just one bound or neither.
     */
    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET("companies/{id}/events")
    fun getEvents(@Path("id") id:String,
                  @Query("include") include: String?,
                  @Query("include_members") includeMembers: Boolean?,
                  @Query("public_only") publicOnly: Boolean?,
                  @Query("from") from: Long?,
                  @Query("to") to: Long?): Call<List<Event>>

    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET("messages/{msg_id}")
    fun getMessage(@Path("msg_id") msgId:String, @Query("include") include: String?): Call<Message>

    /**
     * is_silent is a non-null Boolean and is always sent, unlike include.
     */
    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @POST("companies/{id}/messages")
    fun saveMessage(@Path("id") id:String, @Body message: Message, @Query("is_silent") isSilent: Boolean,
                        @Query("include") include: String?): Call<Message>

    /**
     * Posts a Presence body and parses the reply as a Presence.
     */
    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @POST("messages/{msg_id}/presences")
    fun attend(@Path("msg_id") msgId: String, @Body presence: Presence): Call<Presence>

    /**
     * Removing needs the presence's own id as well as the message id.
     */
    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @DELETE("messages/{msg_id}/presences/{presence_id}")
    suspend fun unattend(
        @Path("msg_id") msgId: String,
        @Path("presence_id") presenceId: String
    ): Response<Void>

    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET("messages/{msg_id}/presences")
    fun getAttendees(@Path("msg_id") msgId: String, @Query("include") include: String?): Call<List<Presence>>

    /**
     * Sends the same request as getAttendees; only the calling style differs, suspending and
     * returning a Response.
     */
    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET("messages/{msg_id}/presences")
    suspend fun getAttendeesSuspend(@Path("msg_id") msgId: String, @Query("include") include: String?): Response<List<Presence>>
}
