/*
 * Declares the Retrofit endpoints for account creation and signup requests: creating an account,
 * checking an email before signup, confirming or resending email confirmation, listing, reading,
 * editing and deleting signup requests, and loading a company's roles. createAccount and
 * verifyEmailExists pass authentication_anonymous_TOKEN to DataRetrofit, while every other method
 * passes authentication_TOKEN.
 */
package com.ixretec.ixretec.api.services

import com.chainelsbv.ixretec.geldersepoort.R
import annotations.DataRetrofit
import com.ixretec.ixretec.api.model.CreateAccount
import com.ixretec.ixretec.api.model.EditSignupRequest
import com.ixretec.ixretec.api.model.EmailConfirmToken
import com.ixretec.ixretec.api.model.Role
import com.ixretec.ixretec.api.model.SignupRequest
import com.ixretec.ixretec.api.model.SignupValidationRequest
import com.ixretec.ixretec.api.model.SignupValidationResult
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SignupApi {

    @POST("accounts")
    @DataRetrofit([R.string.account_type, R.string.authentication_anonymous_TOKEN])
    fun createAccount(@Body account: CreateAccount): Call<Void>

    @GET("companies/{id}/signup/requests")
    @DataRetrofit([R.string.account_type, R.string.authentication_TOKEN])
    fun getOpenSignupRequests(@Path("id") id: String, @Query("include") include: String): Call<List<SignupRequest>>

    @GET("signup/requests/{req_id}")
    @DataRetrofit([R.string.account_type, R.string.authentication_TOKEN])
    fun getSignupRequest(@Path("req_id") reqId: String): Call<SignupRequest>

    /**
     * Deleting suspends and returns a Response whose empty body leaves the status code as the only
     * result.
     */
    @DELETE("signup/requests/{req_id}")
    @DataRetrofit([R.string.account_type, R.string.authentication_TOKEN])
    suspend fun deleteSignupRequest(@Path("req_id") reqId: String): Response<Void>

    /**
     * Editing uses PATCH with an EditSignupRequest body and reads no response body.
     */
    @PATCH("signup/requests/{req_id}")
    @DataRetrofit([R.string.account_type, R.string.authentication_TOKEN])
    fun editSignupRequest(
        @Path("req_id") reqId: String,
        @Body request: EditSignupRequest
    ): Call<Void>

    /**
     * Because this returns List<Role> directly rather than a Response, Retrofit throws on a
     * non-2xx status, so callers must catch the error instead of checking a code. assignable_only
     * is always sent because the Boolean is non-null.
     */
    @GET("companies/{id}/roles")
    @DataRetrofit([R.string.account_type, R.string.authentication_TOKEN])
    suspend fun getRoles(
        @Path("id") id: String,
        @Query("assignable_only") assignableOnly: Boolean
    ): List<Role>

    @POST("accounts/confirm")
    @DataRetrofit([R.string.account_type, R.string.authentication_TOKEN])
    fun confirmEmailToken(@Body token: EmailConfirmToken): Call<Void>

    @POST("accounts/confirm/send")
    @DataRetrofit([R.string.account_type, R.string.authentication_TOKEN])
    fun resendEmailConfirmation(): Call<Void>

    @POST("accounts/verify")
    @DataRetrofit([R.string.account_type, R.string.authentication_anonymous_TOKEN])
    fun verifyEmailExists(@Body request: SignupValidationRequest): Call<SignupValidationResult>
}
