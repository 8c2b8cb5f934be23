/*
 * Retrofit declarations for account endpoints: password recovery, the current account, devices,
 * notifications, the welcome screen, company switching and environments. Methods returning Call
 * must be executed or enqueued by the caller. Suspend methods returning Response run when awaited
 * and hand back non-2xx replies as a Response instead of throwing. When an include argument is
 * null, Retrofit leaves that query parameter out of the URL.
 */
package com.ixretec.ixretec.api.services

import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Device
import com.ixretec.ixretec.api.model.EnvironmentDTO
import com.ixretec.ixretec.api.model.Notification
import com.ixretec.ixretec.api.model.PasswordForgetRequest
import com.ixretec.ixretec.api.model.PasswordResetRequest
import com.ixretec.ixretec.api.model.SwitchActiveCompany
import com.ixretec.ixretec.api.model.VerifyCredentials
import com.ixretec.ixretec.api.model.VerifyResult
import com.ixretec.ixretec.api.model.Welcome
import auth.ApiScopes
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountApi {

    /**
     * The two password calls on accounts/password carry the account_type and
     * authentication_anonymous_TOKEN scope arguments, unlike the other methods here, which use
     * ApiScopes with no arguments.
     */
    @ApiScopes(R.string.account_type, R.string.authentication_anonymous_TOKEN)
    @PUT(value = "accounts/password")
    fun forgotPassword(@Body forgetRequest: PasswordForgetRequest): Call<Void>

    @GET(value = "accounts/me")
    @ApiScopes
    suspend fun getMyAccount(): Response<Account>

    /**
     * This overload hits the same endpoint as the one above, so passing null for include produces
     * the same request as calling it with no argument.
     */
    @GET(value = "accounts/me")
    @ApiScopes()
    suspend fun getMyAccount(@Query("include") include: String?): Response<Account>

    @GET(value = "accounts/{id}")
    @ApiScopes()
    fun getAccount(@Path("id") accountID: String, @Query("include") include: String?): Call<Account>

    @PUT(value = "accounts/password/verify")
    @ApiScopes()
    fun verifyCredentials(@Body verifyCredentials: VerifyCredentials): Call<VerifyResult>

    /**
     * This call shares its verb and path with forgotPassword; only the body type differs.
     */
    @PUT(value = "accounts/password")
    @ApiScopes(R.string.account_type, R.string.authentication_anonymous_TOKEN)
    fun resetPassword(@Body forgetRequest: PasswordResetRequest): Call<Void>

    /**
     * Only the entries in the map are sent. JvmSuppressWildcards keeps the Java signature as
     * Map<String, Object> instead of a wildcard type, and that is the type the body converter is
     * asked to handle.
     */
    @PATCH(value = "accounts/{id}")
    @ApiScopes
    suspend fun editAccount(
        @Path("id") accountId: String,
        @Body updatedFields: Map<String, @JvmSuppressWildcards Any?>
    ): Response<Unit>

    @POST(value = "accounts/me/devices")
    @ApiScopes
    suspend fun addDevice(@Body device: Device): Response<Unit>

    /**
     * Retrofit's DELETE annotation does not allow a body, so the generic HTTP annotation with
     * hasBody is used to send the device in the request.
     */
    @HTTP(method = "DELETE", path = "accounts/me/devices", hasBody = true)
    @ApiScopes
    suspend fun removeDevice(@Body device: Device): Response<Unit>

    @GET("accounts/me/notifications")
    @ApiScopes
    fun getNotifications(@Query("include") include: String?): Call<List<Notification>>

    @GET("welcome")
    @ApiScopes
    suspend fun getWelcome(): Response<Welcome>

    @POST("welcome/read")
    @ApiScopes
    suspend fun markWelcomeSeen(): Response<Unit>

    @POST("accounts/me/notifications/read")
    @ApiScopes
    suspend fun markNotificationsRead(): Response<Unit>

    @ApiScopes
    @PUT(value = "accounts/me/active_company")
    suspend fun switchActiveCompany(@Body company: SwitchActiveCompany): Response<Account>

    @GET(value = "environments")
    @ApiScopes
    suspend fun getEnvironments(@Query("include") include: String?): Response<List<EnvironmentDTO>>

}
