/*
 * Declares the Retrofit endpoints for turnover reporting: listing a company's reports and its open
 * reports within a community, saving a report for a scheme period, and fetching one report by id.
 * All four return a Call the caller must execute or enqueue.
 */
package com.ixretec.ixretec.api.services

import annotations.DataRetrofit
import com.ixretec.ixretec.api.model.OpenTurnoverReport
import com.ixretec.ixretec.api.model.TurnoverReport
import com.ixretec.ixretec.api.model.TurnoverReportSubmission
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TurnoverApi {

    /**
     * page defaults to 1 and is always sent, while a null include or count is left out of the
     * query.
     */
    @GET("companies/{id}/turnover/reports/{company_id}")
    @DataRetrofit
    fun getTurnoverReportsOfCompany(
        @Path("id") communityId: String,
        @Path("company_id") companyId: String,
        @Query("include") include: String? = null,
        @Query("page") page: Int = 1,
        @Query("count") count: Int? = null
    ): Call<List<TurnoverReport>>

    @GET("companies/{id}/turnover/reports/{company_id}/open")
    @DataRetrofit
    fun getOpenTurnoverReportsOfCompany(
        @Path("id") communityId: String,
        @Path("company_id") companyId: String,
        @Query("include") include: String? = null
    ): Call<List<OpenTurnoverReport>>

    /**
     * Saving addresses the scheme and period rather than the company, and returns the stored
     * TurnoverReport.
     */
    @POST("turnover/schemes/{scheme_id}/periods/{period_id}/reports")
    @DataRetrofit
    fun saveReport(
        @Path("scheme_id") schemeId: String,
        @Path("period_id") periodId: String,
        @Body submission: TurnoverReportSubmission
    ): Call<TurnoverReport>

    @GET("turnover/reports/{turnover_report_id}")
    @DataRetrofit
    fun getTurnoverReport(
        @Path("turnover_report_id") id: String,
        @Query("include") include: String
    ): Call<TurnoverReport>
}
