/*
 * Declares two Retrofit calls that read a company's services, either all of them or one by its
 * sid. Both return a Call that the caller executes, and both pass the same two string resource ids
 * to DataRetrofit.
 */
package com.ixretec.ixretec.api.services

import com.chainelsbv.ixretec.geldersepoort.R
import annotations.DataRetrofit
import com.ixretec.ixretec.api.model.Service
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ServicesApi {
    @GET("companies/{id}/services")
    @DataRetrofit([R.string.account_type, R.string.authentication_TOKEN])
    fun getServices(@Path("id") id: String, @Query("include") include: String): Call<List<Service>>

    @GET("companies/{id}/services/{sid}")
    @DataRetrofit([R.string.account_type, R.string.authentication_TOKEN])
    fun getService(@Path("id") id: String, @Path("sid") sid: String, @Query("include") include: String): Call<Service>
}
