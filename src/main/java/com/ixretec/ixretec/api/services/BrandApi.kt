/*
 * Declares one Retrofit call that lists the communities of a brand. It uses the same account_type
 * and authentication_anonymous_TOKEN scope arguments as the account password calls, and
 * brandNameOrId is URL-encoded into the path.
 */
package com.ixretec.ixretec.api.services

import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.api.model.CommunityEntity
import auth.ApiScopes
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BrandApi {

    @GET(value = "brands/{brand_id}/communities")
    @ApiScopes(R.string.account_type, R.string.authentication_anonymous_TOKEN)
    fun getCommunitiesOfBrand(
        @Path("brand_id") brandNameOrId: String,
        @Query("include") include: String?
    ): Call<List<CommunityEntity>>
}
