/*
 * Retrofit endpoints for multi-factor authentication: listing and creating factors, then reading,
 * verifying and challenging a single factor by id. Listing and creation live under
 * accounts/mfa/factors, while the per-factor calls use mfa/factors/{factor_id}. Every method
 * suspends and returns a Response, so HTTP error statuses arrive as a Response rather than an
 * exception.
 */
package com.ixretec.ixretec.api.services

import com.ixretec.ixretec.api.model.AuthChallenge
import com.ixretec.ixretec.api.model.AuthFactor
import com.ixretec.ixretec.api.model.AuthFactorEnrollment
import com.ixretec.ixretec.api.model.CreateChallenge
import com.ixretec.ixretec.api.model.CreateFactor
import com.ixretec.ixretec.api.model.VerifyAuthFactor

import annotations.ApiEndpoint

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MultiFactorApi {
    @ApiEndpoint
    @GET("accounts/mfa/factors")
    suspend fun getFactors(): Response<List<AuthFactor>>

    /**
     * Creation is parsed as an AuthFactorEnrollment rather than an AuthFactor.
     */
    @ApiEndpoint
    @POST("accounts/mfa/factors")
    suspend fun createFactor(@Body createFactor: CreateFactor) : Response<AuthFactorEnrollment>

    @ApiEndpoint
    @GET("mfa/factors/{factor_id}")
    suspend fun getFactor(@Path("factor_id") factorId: String) : Response<AuthFactor>

    /**
     * Posts the VerifyAuthFactor payload to the factor's verify path and parses the reply as an
     * AuthFactor.
     */
    @ApiEndpoint
    @POST("mfa/factors/{factor_id}/verify")
    suspend fun verifyFactor(@Path("factor_id") factorId: String, @Body payload: VerifyAuthFactor) : Response<AuthFactor>

    @ApiEndpoint
    @POST("mfa/factors/{factor_id}/challenges")
    suspend fun createChallenge(@Path("factor_id") factorId: String, @Body payload: CreateChallenge?) : Response<AuthChallenge>
}
