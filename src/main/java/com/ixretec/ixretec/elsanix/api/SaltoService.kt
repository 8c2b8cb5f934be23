package com.ixretec.ixretec.elsanix.api

import network.ApiRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * Both calls use the same path: GET reads the user data and PUT sends it back.
 */
interface SaltoService {

    @ApiRequest
    @GET("elsanix/accounts/me")
    suspend fun getUserData() : SaltoUserData

    @ApiRequest
    @PUT("elsanix/accounts/me")
    suspend fun updateUserData(@Body userData: SaltoUserData)
}
