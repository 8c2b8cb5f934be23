package com.ixretec.ixretec.api.services

import com.ixretec.ixretec.api.model.CommunityEntity
import auth.ApiScopes
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BrandApi {

    /**
     * Uses the same scope pair as the password endpoints in AccountApi.
     */
    @GET(value = "brands/{brand_id}/communities")
    @ApiScopes(2131951650, 2131951708)
    fun getCommunitiesOfBrand(
        @Path("brand_id") brandNameOrId: String,
        @Query("include") include: String?
    ): Call<List<CommunityEntity>>
}
