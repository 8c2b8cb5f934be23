/*
 * Retrofit endpoints for a community's footfall data: a chart and a paged list of reports. Both
 * sit under a path segment chosen by a FootfallServicePath value.
 */
package com.ixretec.ixretec.api.services

import com.ixretec.ixretec.api.model.FootfallChart
import com.ixretec.ixretec.api.model.FootfallReportDTO
import com.ixretec.ixretec.api.model.FootfallServicePath

import annotations.ApiEndpoint

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FootfallApi {
    /**
     * serviceType is converted to text to fill the service_type segment, so one method serves
     * every service type. All query parameters default to null and are then omitted.
     */
    @ApiEndpoint
    @GET("companies/{id}/{service_type}/chart")
    fun getFootfallChart(@Path("id") communityId: String,
                         @Path("service_type") serviceType: FootfallServicePath,
                         @Query("range") range: String? = null,
                         @Query("zone") zone: String? = null,
                         @Query("interval") interval: String? = null,
                         @Query("include") include: String? = null): Call<FootfallChart?>

    /**
     * A null page is left out of the URL.
     */
    @ApiEndpoint
    @GET("companies/{id}/{service_type}/reports")
    suspend fun getFootfallReports(@Path("id") communityId: String,
                                   @Path("service_type") serviceType: FootfallServicePath,
                                   @Query("page") page: Int?)
    : Response<List<FootfallReportDTO>>
}
