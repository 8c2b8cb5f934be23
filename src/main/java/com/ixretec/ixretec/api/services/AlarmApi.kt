/*
 * Retrofit declarations for alarms: creating, reading, closing and replying to them, and managing
 * who receives them. Every method carries the same account_type and authentication_TOKEN scope
 * arguments. Several endpoints come in pairs. One variant returns a Call for the caller to execute
 * or enqueue. The other is a suspend variant returning a Response, which is awaited and does not
 * throw on non-2xx replies.
 */
package com.ixretec.ixretec.api.services

import com.chainelsbv.ixretec.geldersepoort.R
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

interface AlarmApi {

    /**
     * isTest is always sent, as "true" or "false"; include is omitted when null.
     */
    @POST(value = "alarms")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    suspend fun createAlarm(
            @Query("is_test") isTest: Boolean,
            @Query("include") include: String?
    ): Response<ChatChannel>

    @GET(value = "alarms/{id}")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    fun getAlarm(@Path("id") alarmId: String): Call<ChatChannel>

    @GET(value = "alarms")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    fun getAlarms(@Query("include") include: String?): Call<List<ChatChannel>>

    @PUT(value = "alarms/{id}/close")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    suspend fun closeAlarm(@Path("id") alarmId: String): Response<Void>

    /**
     * The read path serves two verbs: GET returns a list of accounts and PUT, in markAlarmAsRead,
     * marks the alarm read. In both, the messageId argument fills the alarm {id} segment.
     */
    @GET(value = "alarms/{id}/read")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    fun getReadBy(@Path("id") messageId: String): Call<List<Account>>

    @PUT(value = "alarms/{id}/read")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    suspend fun markAlarmAsRead(@Path("id") messageId: String): Response<Void>

    /**
     * All four recipient lookups hit GET alarms/recipients. The default-recipient variants add a
     * group query parameter, which they take from community.
     */
    @GET(value = "alarms/recipients")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    fun getAlarmRecipients(
            @Query("personal_only") personalOnly: Boolean,
            @Query("include") include: String?
    ): Call<List<Company>>

    @GET(value = "alarms/recipients")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    suspend fun getAlarmRecipientsSuspend(
            @Query("personal_only") personalOnly: Boolean,
            @Query("include") include: String?
    ): Response<List<Company>>

    @PUT(value = "alarms/recipients")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    fun addAlarmRecipients(@Body recipients: Recipients): Call<Void>

    /**
     * A DELETE with a body needs the generic HTTP annotation, since Retrofit's DELETE annotation
     * does not allow one.
     */
    @HTTP(method = "DELETE", path = "alarms/recipients", hasBody = true)
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    fun removeAlarmRecipients(@Body recipients: Recipients): Call<Void>

    /**
     * Kotlin fills in the default values before the call reaches Retrofit. So omitting them still
     * sends personal_only=false, while include is left out.
     */
    @GET(value = "alarms/recipients")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    fun getDefaultAlarmRecipients(
            @Query("group") community: String,
            @Query("personal_only") personalOnly: Boolean = false,
            @Query("include") include: String? = null
    ): Call<List<Company>>

    @GET(value = "alarms/recipients")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    suspend fun getDefaultAlarmRecipientsSuspend(
            @Query("group") community: String,
            @Query("personal_only") personalOnly: Boolean = false,
            @Query("include") include: String? = null
    ): Response<List<Company>>

    @GET(value = "alarms/{id}/replies")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    fun getAlarmReplies(
            @Path("id") alarmId: String
    ): Call<List<ChatMessageDTO>>

    @GET("alarms/{id}")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    suspend fun getAlarmSuspend(
            @Path("id") alarmID: String
    ): Response<ChatChannel>

    /**
     * The value passed as channelCid fills the alarm {id} path segment.
     */
    @PUT(value = "alarms/{id}/onmyway")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    suspend fun onMyWay(@Path("id") channelCid: String): Response<ChatMessageDTO>

    @POST(value = "alarms/{id}/replies")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    suspend fun postAlarmReply(
            @Path("id") alarmId: String,
            @Body message: SendChatMessage
    ): Response<ChatMessageDTO>
}
