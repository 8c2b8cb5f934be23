/*
 * Retrofit declarations for the booking service: categories and bookables under a service,
 * slot-selection forms, and creating, listing and updating bookings. Every method uses ApiScopes
 * without arguments. Nullable query arguments are left out of the URL when they are null.
 */
package com.ixretec.ixretec.api.services

import com.ixretec.ixretec.api.model.Bookable
import com.ixretec.ixretec.api.model.BookableCategory
import com.ixretec.ixretec.api.model.Booking
import com.ixretec.ixretec.api.model.BookingSlotSelectionForm
import com.ixretec.ixretec.api.model.CreateBooking
import com.ixretec.ixretec.api.model.UpdateBookingStatus
import auth.ApiScopes
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface BookingApi {

    @GET("booking/{service_id}/categories")
    @ApiScopes
    fun getCategories(@Path("service_id") serviceId: String): Call<List<BookableCategory>>

    /**
     * timestamp is sent as the time query parameter and is dropped when null.
     */
    @GET("booking/{service_id}/bookables")
    @ApiScopes
    fun getBookables(
            @Path("service_id") serviceId: String,
            @Query("time") timestamp: Long?,
            @Query("include") include: String?
    ): Call<List<Bookable>>

    @GET("booking/bookables/{bookable_id}/slot_selection")
    @ApiScopes
    suspend fun getBookingSlotSelectionForm(
            @Path("bookable_id") bookableId: String,
            @Query("from") from: Int?,
            @Query("start_period") startPeriod: String?,
            @Query("end_period") endPeriod: String?
    ): Response<BookingSlotSelectionForm>

    /**
     * Paging is controlled by page and count. sortOn is turned into text by Retrofit's string
     * conversion, which by default uses the enum's toString, i.e. its constant name unless that is
     * overridden.
     */
    @GET("booking/{service_id}/bookings/mine")
    @ApiScopes
    suspend fun getMyBookings(
            @Path("service_id") serviceId: String,
            @Query("page") pageNr: Int?,
            @Query("count") pageSize: Int?,
            @Query("sort_on") sortOn: Booking.Sort?,
            @Query("include") include: String?
    ): Response<List<Booking>>

    @GET("booking/bookables/{bookable_id}")
    @ApiScopes
    suspend fun getBookable(
            @Path("bookable_id") bookableId: String,
            @Query("time") timestamp: Long?,
            @Query("include") include: String?
    ): Response<Bookable>

    @GET("booking/bookings/{booking_id}")
    @ApiScopes
    suspend fun getBooking(
            @Path("booking_id") bookingId: String,
            @Query("include") include: String?
    ): Response<Booking>

    @POST("booking/bookables/{bookable_id}/bookings")
    @ApiScopes
    suspend fun createBooking(
            @Path("bookable_id") bookableId: String,
            @Body booking: CreateBooking
    ): Response<Booking>

    /**
     * With a Void body, any response content is discarded, so success has to be read from the
     * Response status.
     */
    @PUT("booking/bookings/{booking_id}/status")
    @ApiScopes
    suspend fun updateBookingStatus(
            @Path("booking_id") bookingId: String,
            @Body statusRequest: UpdateBookingStatus
    ): Response<Void>
}
