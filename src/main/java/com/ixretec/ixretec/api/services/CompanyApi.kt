package com.ixretec.ixretec.api.services

import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.FullCompany
import auth.ApiScopes
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Company profiles and the accounts of a company. Both calls return Call, so the caller decides
 * when to execute them.
 */
interface CompanyApi {

    /**
     * expand names the related data to include, for example "permissions,custom_fields".
     */
    @GET("companies/{id}")
    @ApiScopes
    fun getCompany(@Path("id") companyId: String, @Query("include") expand: String?): Call<FullCompany>

    @GET("companies/{id}/accounts")
    @ApiScopes
    fun getAccounts(@Path("id") companyId: String, @Query("include") include: String?): Call<List<Account>>
}
