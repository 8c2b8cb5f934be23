package com.ixretec.ixretec.auth.oauth

import app.oauth.AccessToken
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The OAuth 2 token endpoint. The form fields come from [app.oauth.TokenRequest.toFormParams]
 * (client id and secret, grant type, scope and the grant's own fields).
 */
interface OauthService {

    @FormUrlEncoded
    @POST("oauth/token")
    fun getAccessToken(@FieldMap params: Map<String, String>): Call<AccessToken>

    /**
     * Same request as [getAccessToken]; an error status comes back as an unsuccessful Response.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun getAccessTokenSuspend(@FieldMap params: Map<String, String>): Response<AccessToken>
}
