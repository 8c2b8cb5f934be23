/*
 * Retrofit suspend endpoints that read and replace the current account's data at
 * elsanix/accounts/me.
 */
package com.ixretec.ixretec.elsanix.api

import annotations.ApiEndpoint
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface SaltoService {

    @ApiEndpoint
    @GET("elsanix/accounts/me")
    suspend fun getUserData() : SaltoUserData

    @ApiEndpoint
    @PUT("elsanix/accounts/me")
    suspend fun updateUserData(@Body userData: SaltoUserData)
}
