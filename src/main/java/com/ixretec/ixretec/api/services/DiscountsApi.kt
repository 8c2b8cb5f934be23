/*
 * Declares the Retrofit endpoints for a discounts service scoped by a service id. They cover
 * browsing discounts and favorites, reading a single discount, and the submission workflow of
 * creating, listing, replying to and changing the status of submissions. Retrofit builds the
 * implementation at runtime: @Path arguments fill URL segments, @Query arguments are appended, and
 * any query parameter whose value is null is omitted. Most methods suspend and return a Response,
 * so HTTP error statuses arrive as a Response rather than an exception. saveReply and deleteReply
 * return a Call, which the caller must execute or enqueue.
 */
package com.ixretec.ixretec.api.services

import com.ixretec.ixretec.api.model.CreateDiscount
import com.ixretec.ixretec.api.model.CreateReply
import com.ixretec.ixretec.api.model.Discount
import com.ixretec.ixretec.api.model.DiscountDTO
import com.ixretec.ixretec.api.model.DiscountSubmission
import com.ixretec.ixretec.api.model.FavoriteDiscountRequest
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.model.UpdateWorkflowStatus

import annotations.ApiEndpoint

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DiscountsApi {
    /**
     * Kotlin default arguments are filled in before Retrofit sees the call. A caller passing only
     * serviceId therefore sends page=0, count=10 and sort_by for NEWEST, and q is dropped because
     * it is null. Passing page = null explicitly removes the page parameter altogether. The sort
     * enum becomes text through Retrofit's string conversion.
     */
    @ApiEndpoint
    @GET("discounts/{service_id}/discounts")
    suspend fun getDiscounts(@Path("service_id") serviceId: String,
                             @Query("q") query: String? = null,
                             @Query("page") page: Int? = 0,
                             @Query("count") count: Int? = 10,
                             @Query("sort_by") sortBy: Discount.Sort = Discount.Sort.NEWEST): Response<List<DiscountDTO>>

    /**
     * Takes the same query shape and defaults as getDiscounts, but reads the favorite sub-path of
     * the same service.
     */
    @ApiEndpoint
    @GET("discounts/{service_id}/discounts/favorite")
    suspend fun getFavoriteDiscounts(@Path("service_id") serviceId: String,
                                     @Query("q") query: String? = null,
                                     @Query("page") page: Int? = 0,
                                     @Query("count") count: Int? = 10,
                                     @Query("sort_by") sortBy: Discount.Sort = Discount.Sort.NEWEST): Response<List<DiscountDTO>>

    /**
     * Favorites are toggled on one URL: this PUT adds the favorite, and unMarkFavorite sends the
     * same body with DELETE.
     */
    @ApiEndpoint
    @PUT("discounts/{service_id}/discounts/favorite")
    suspend fun markFavorite(@Path("service_id") serviceId: String, @Body discount: FavoriteDiscountRequest): Response<DiscountDTO>

    @ApiEndpoint
    @HTTP(method = "DELETE", path = "discounts/{service_id}/discounts/favorite", hasBody = true)
    suspend fun unMarkFavorite(@Path("service_id") serviceId: String, @Body discount: FavoriteDiscountRequest): Response<DiscountDTO>

    /**
     * Addressed by discount id alone, with no service id. When include is null, no include
     * parameter is sent.
     */
    @ApiEndpoint
    @GET("discounts/{discount_id}")
    suspend fun getDiscount(@Path("discount_id") discountId: String, @Query("include") include: String?): Response<DiscountDTO>

    /**
     * Unlike getAllSubmissions, these parameters have no defaults, so every caller must pass page,
     * count and include explicitly. Each may still be null to leave it out of the URL.
     */
    @ApiEndpoint
    @GET("discounts/{service_id}/submissions/mine")
    suspend fun getMySubmissions(
        @Path("service_id") serviceId: String,
        @Query("page") page: Int?,
        @Query("count") count: Int?,
        @Query("include") include: String?
    ): Response<List<DiscountSubmission>>

    /**
     * Each filter entry becomes its own query parameter named by its key, and the empty default
     * adds none. Retrofit URL-encodes the keys and values.
     */
    @ApiEndpoint
    @GET("discounts/{service_id}/submissions")
    suspend fun getAllSubmissions(
        @Path("service_id") serviceId: String,
        @Query("page") page: Int? = null,
        @Query("count") count: Int? = null,
        @QueryMap filter: Map<String, String> = emptyMap(),
        @Query("include") include: String? = null)
    : Response<List<DiscountSubmission>>

    @ApiEndpoint
    @GET("discounts/submissions/{discount_id}")
    suspend fun getSubmission(@Path("discount_id") discountId: String,
                              @Query("include") include: String?): Response<DiscountSubmission>

    /**
     * Posts to the submissions collection, so the new discount comes back as a DiscountSubmission
     * rather than a DiscountDTO.
     */
    @ApiEndpoint
    @POST("discounts/{service_id}/submissions")
    suspend fun createDiscount(@Path("service_id") serviceId: String,
                               @Body newDiscount: CreateDiscount,
                               @Query("include") include: String?): Response<DiscountSubmission>

    /**
     * page is a non-null Int and is therefore always sent. sort_order, count and include are
     * dropped when null.
     */
    @ApiEndpoint
    @GET("discounts/submissions/{discount_id}/replies")
    suspend fun getReplies(@Path("discount_id") discountId: String, @Query("sort_order") sort: String?,
                             @Query("page") page: Int, @Query("count") count: Int?,
                             @Query("include") include: String?): Response<List<Reply>>

    /**
     * Returns a Call rather than suspending, so nothing is sent until the caller executes or
     * enqueues it.
     */
    @ApiEndpoint
    @POST("discounts/submissions/{discount_id}/replies")
    fun saveReply(@Path("discount_id") discountId: String, @Body reply: CreateReply,
                          @Query("include") include: String?): Call<Reply>

    /**
     * Needs both the submission id and the reply id. The Void body type means only the response
     * status carries meaning.
     */
    @ApiEndpoint
    @DELETE("discounts/submissions/{discount_id}/replies/{reply_id}")
    fun deleteReply(@Path("discount_id") discountId: String, @Path("reply_id") replyId: String): Call<Void>

    /**
     * Response<Void> has no body to read, so callers can only check the status of the Response.
     */
    @ApiEndpoint
    @POST("discounts/submissions/{discount_id}/status")
    suspend fun updateSubmissionStatus(
        @Path("discount_id") discountId: String,
        @Body statusRequest: UpdateWorkflowStatus
    ): Response<Void>

}
