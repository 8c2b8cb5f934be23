package com.ixretec.ixretec.elsanix.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The ElsaNix user API (R.string.elsanix_user_api_url): the devices of the signed-in user, their
 * mobile keys and the user. RetrofitAuthInterceptor adds the AppAuth access token. Errors come
 * as HttpException.
 */
interface DeviceService {

    /**
     * filter is an OData filter, for example "device_uid eq '<uuid>'".
     */
    @GET("me/devices")
    suspend fun getDeviceList(@Query("\$filter") filter: String): DeviceList

    @GET("me/devices/{device_id}/mkey")
    suspend fun getMobileKey(@Path("device_id") deviceId: String): MobileKey

    @POST("me/devices")
    suspend fun registerDevice(@Body device: CreateDevice): DeviceWithCertificate

    @GET("me")
    suspend fun getUser(): ElsaNixUser

    @PATCH("me/devices/{device_id}")
    suspend fun updateDeviceCertificate(
        @Path("device_id") deviceId: String,
        @Body certificate: UpdateCertificate
    ): DeviceWithCertificate
}
