/*
 * Retrofit declarations for a community (company) identified by id: its groups, members, targets,
 * favorites, search and metadata. All methods except searchMembersLoggedOut carry the account_type
 * and authentication_TOKEN scope arguments. Methods returning Call must be executed or enqueued by
 * the caller. Suspend methods returning Response hand back non-2xx replies, while
 * getFavoriteGroups returns the parsed list directly.
 */
package com.ixretec.ixretec.api.services

import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.api.model.Chain
import com.ixretec.ixretec.api.model.CommunityChain
import com.ixretec.ixretec.api.model.CommunityMetaData
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.api.model.SearchResult
import auth.ApiScopes
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CommunityApi {

    /**
     * includeSelf is always sent as true or false; include is dropped when null.
     */
    @GET(value = "companies/{id}/groups")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    suspend fun getCommunities(
            @Path("id") communityId: String,
            @Query("include_self") includeSelf: Boolean,
            @Query("include") include: String?
    ): Response<List<CommunityChain>>

    @GET(value = "companies/{id}/members")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    fun getMembers(
            @Path("id") communityId: String,
            @Query("include_self") includeSelf: Boolean,
            @Query("include") include: String?
    ): Call<List<Chain>>

    @GET(value = "companies/{id}/targets")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    fun getGroups(
            @Path("id") communityId: String,
            @Query("include") include: String?,
            @Query("channel") channel: String?
    ): Call<List<QuickList>>

    /**
     * A qid value of favorites would reach the same URL as getFavoriteGroups below, since qid is
     * only a path value.
     */
    @GET(value = "companies/{id}/targets/{qid}")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    fun getGroup(
            @Path("id") communityId: String,
            @Path("qid") quickListOrCompanyId: String,
            @Query("include") include: String?
    ): Call<QuickList>

    /**
     * Because the list is returned directly, Retrofit throws an HttpException on a non-2xx reply
     * instead of returning it, so callers must catch it. NetworkState.fromThrowable can map such
     * errors.
     */
    @GET(value = "companies/{id}/targets/favorites")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    suspend fun getFavoriteGroups(
            @Path("id") communityId: String,
            @Query("include") include: String?
    ): List<QuickList>

    /**
     * Entries of query are appended without re-encoding, so callers must encode them; page and
     * count are always sent.
     */
    @GET(value = "companies/{id}/search")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    suspend fun searchMembers(
            @Path("id") communityId: String,
            @QueryMap(encoded = true)
            query: Map<String, String>,
            @Query("page") page: Int,
            @Query("count") count: Int,
            @Query("type") type: String?,
            @Query("include") include: String?
    ): Response<SearchResult>

    /**
     * This is the same request as searchMembers; only the scope arguments differ, using
     * authentication_anonymous_TOKEN.
     */
    @GET(value = "companies/{id}/search")
    @ApiScopes(R.string.account_type, R.string.authentication_anonymous_TOKEN)
    suspend fun searchMembersLoggedOut(
            @Path("id") communityId: String,
            @QueryMap(encoded = true)
            query: Map<String, String>,
            @Query("page") page: Int,
            @Query("count") count: Int,
            @Query("type") type: String?,
            @Query("include") include: String?
    ): Response<SearchResult>

    @GET(value = "companies/{id}/meta")
    @ApiScopes(R.string.account_type, R.string.authentication_TOKEN)
    fun getMetaData(@Path("id") communityId: String, @Query("include") include: String?): Call<CommunityMetaData>

}
