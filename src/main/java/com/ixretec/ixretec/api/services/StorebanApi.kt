/*
 * Declares the Retrofit endpoints for bans within a service: a filtered ban listing, a single ban
 * by id, the ban terms text, and the terms acceptance status. The acceptance status is read with
 * GET and set with PUT on the same path, and the suspend methods return a Response the caller must
 * check.
 */
package com.ixretec.ixretec.api.services

import annotations.DataRetrofit
import com.ixretec.ixretec.api.model.BanTerms
import com.ixretec.ixretec.api.model.BanTermsStatus
import com.ixretec.ixretec.api.model.Storeban
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface StorebanApi {
    /**
     * Every filter defaults to null and is then left out of the query. A banType list repeats
     * ban_type[] once per entry, so two types send the key twice.
     */
    @GET("bans/{service_id}/bans")
    @DataRetrofit
    suspend fun getBans(
        @Path("service_id") serviceId: String,
        @Query("from") from: Long?= null,
        @Query("to") to: Long?= null,
        @Query("count") count: Int?= null,
        @Query("text_query") textQuery: String?= null,
        @Query("ban_type[]") banType: List<String>?= null,
        @Query("include") include: String?= null
        ): Response<List<Storeban>>

    @GET("bans/{ban_id}")
    @DataRetrofit
    fun getBan(
        @Path("ban_id") banId: String
    ): retrofit2.Call<Storeban>

    @GET("bans/{service_id}/terms")
    @DataRetrofit
    suspend fun getTermsText(
        @Path("service_id") serviceId: String
    ): Response<BanTerms>

    @GET("bans/{service_id}/terms/accept")
    @DataRetrofit
    suspend fun getTermsStatus(
        @Path("service_id") serviceId: String
        ): Response<BanTermsStatus>

    @PUT("bans/{service_id}/terms/accept")
    @DataRetrofit
    suspend fun acceptTermsStatus(
        @Path("service_id") serviceId: String
    ): Response<Void>
}
