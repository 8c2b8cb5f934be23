/*
 * Declares the Retrofit endpoints for targeting: searching a company's target system, querying a
 * data source at any URL, loading target categories for a company or a channel message, and
 * running a target query that yields a QuickList. Most methods return the decoded body directly,
 * so Retrofit throws on a non-2xx status. Only searchTargetingSystemResponse wraps its list in a
 * Response.
 */
package com.ixretec.ixretec.api.services

import annotations.DataRetrofit
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.api.model.TargetCategory
import com.ixretec.ixretec.api.model.TargetCategoryDataItem
import com.ixretec.ixretec.api.model.TargetQueryDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface TargetingApi {
    @GET
    @DataRetrofit
    suspend fun queryDataSource(
        @Url dataUrl: String,
        @Query("input") input: String?,
        @Query("page") page: Int
    ): List<TargetCategoryDataItem>

    @GET("companies/{id}/targets/search")
    @DataRetrofit
    suspend fun searchTargetingSystem(
        @Path("id") communityId: String,
        @Query("target_type") targetType: String,
        @Query("limit_by") limitBy: String,
        @Query("input") input: String?,
        @Query("page") page: Int
    ): List<TargetCategoryDataItem>

    /**
     * This uses the same endpoint as searchTargetingSystem, but it defaults to page 1 with no
     * input, adds an optional include, and returns a Response to check instead of throwing.
     */
    @GET("companies/{id}/targets/search")
    @DataRetrofit
    suspend fun searchTargetingSystemResponse(
        @Path("id") communityId: String,
        @Query("target_type") targetType: String,
        @Query("limit_by") limitBy: String,
        @Query("input") input: String? = null,
        @Query("page") page: Int = 1,
        @Query("include") include: String? = null
    ): Response<List<TargetCategoryDataItem>>

    @GET("companies/{id}/targets/categories/message/{channel_id}")
    @DataRetrofit
    suspend fun getMessageTargetCategories(
        @Path("id") communityId: String,
        @Path("channel_id") channelId: String,
        @Query("message_id") messageId: String? = null
    ): List<TargetCategory>

    @POST("companies/{id}/targets/query")
    @DataRetrofit
    suspend fun getQueryResult(
        @Path("id") communityId: String,
        @Body query: TargetQueryDTO
    ): QuickList

    @GET("companies/{id}/targets/categories")
    @DataRetrofit
    suspend fun getTargetCategories(
        @Path("id") communityId: String
    ): List<TargetCategory>
}
