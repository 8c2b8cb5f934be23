package com.ixretec.ixretec.api.services

import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.ChatChannel
import com.ixretec.ixretec.api.model.ChatMessageDTO
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.Recipients
import com.ixretec.ixretec.api.model.SendChatMessage
import auth.ApiScopes
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Alarms are modelled as ChatChannel. Every endpoint here uses the same scope pair.
 */
interface AlarmApi {

    /**
     * is_test is always sent, as either true or false. A null include omits that parameter.
     */
    @POST(value = "alarms")
    @ApiScopes(2131951650, 2131951735)
    suspend fun createAlarm(
            @Query("is_test") isTest: Boolean,
            @Query("include") include: String?
    ): Response<ChatChannel>

    @GET(value = "alarms/{id}")
    @ApiScopes(2131951650, 2131951735)
    fun getAlarm(@Path("id") alarmId: String): Call<ChatChannel>

    @GET(value = "alarms")
    @ApiScopes(2131951650, 2131951735)
    fun getAlarms(@Query("include") include: String?): Call<List<ChatChannel>>

    @PUT(value = "alarms/{id}/close")
    @ApiScopes(2131951650, 2131951735)
    suspend fun closeAlarm(@Path("id") alarmId: String): Response<Void>

    /**
     * This GET and markAlarmAsRead share the read path. This one lists the accounts in the
     * response, and the PUT marks the alarm as read. messageId fills the {id} segment.
     */
    @GET(value = "alarms/{id}/read")
    @ApiScopes(2131951650, 2131951735)
    fun getReadBy(@Path("id") messageId: String): Call<List<Account>>

    @PUT(value = "alarms/{id}/read")
    @ApiScopes(2131951650, 2131951735)
    suspend fun markAlarmAsRead(@Path("id") messageId: String): Response<Void>

    @GET(value = "alarms/recipients")
    @ApiScopes(2131951650, 2131951735)
    fun getAlarmRecipients(
            @Query("personal_only") personalOnly: Boolean,
            @Query("include") include: String?
    ): Call<List<Company>>

    /**
     * Suspend twin of getAlarmRecipients. It has the same path and query parameters.
     */
    @GET(value = "alarms/recipients")
    @ApiScopes(2131951650, 2131951735)
    suspend fun getAlarmRecipientsSuspend(
            @Query("personal_only") personalOnly: Boolean,
            @Query("include") include: String?
    ): Response<List<Company>>

    @PUT(value = "alarms/recipients")
    @ApiScopes(2131951650, 2131951735)
    fun addAlarmRecipients(@Body recipients: Recipients): Call<Void>

    @HTTP(method = "DELETE", path = "alarms/recipients", hasBody = true)
    @ApiScopes(2131951650, 2131951735)
    fun removeAlarmRecipients(@Body recipients: Recipients): Call<Void>

    /**
     * When called from Kotlin without them, personal_only is sent as false and include is omitted.
     */
    @GET(value = "alarms/recipients")
    @ApiScopes(2131951650, 2131951735)
    fun getDefaultAlarmRecipients(
            @Query("group") community: String,
            @Query("personal_only") personalOnly: Boolean = false,
            @Query("include") include: String? = null
    ): Call<List<Company>>

    /**
     * Suspend twin of getDefaultAlarmRecipients, with the same defaults.
     */
    @GET(value = "alarms/recipients")
    @ApiScopes(2131951650, 2131951735)
    suspend fun getDefaultAlarmRecipientsSuspend(
            @Query("group") community: String,
            @Query("personal_only") personalOnly: Boolean = false,
            @Query("include") include: String? = null
    ): Response<List<Company>>

    @GET(value = "alarms/{id}/replies")
    @ApiScopes(2131951650, 2131951735)
    fun getAlarmReplies(
            @Path("id") alarmId: String
    ): Call<List<ChatMessageDTO>>

    @GET("alarms/{id}")
    @ApiScopes(2131951650, 2131951735)
    suspend fun getAlarmSuspend(
            @Path("id") alarmID: String
    ): Response<ChatChannel>

    /**
     * channelCid fills the alarm {id} segment of the path.
     */
    @PUT(value = "alarms/{id}/onmyway")
    @ApiScopes(2131951650, 2131951735)
    suspend fun onMyWay(@Path("id") channelCid: String): Response<ChatMessageDTO>

    @POST(value = "alarms/{id}/replies")
    @ApiScopes(2131951650, 2131951735)
    suspend fun postAlarmReply(
            @Path("id") alarmId: String,
            @Body message: SendChatMessage
    ): Response<ChatMessageDTO>
}
