/*
 * Retrofit endpoints for a company's drive: fetching a resource by name or by URL, listing the
 * private, group, public and photo folders, and uploading files as multipart requests. Every
 * method carries @ApiEndpoint with the same two string resource ids. All methods except
 * uploadFileSuspend return a Call the caller must run.
 */
package com.ixretec.ixretec.api.services

import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.api.model.Directory
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.Resource

import annotations.ApiEndpoint

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Url

interface FilesApi {
    /**
     * resource fills a single path segment. Retrofit percent-encodes it, so a slash inside the
     * value does not add path levels.
     */
    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET("companies/{id}/drive/{resource}")
    fun getResource(@Path("id") id: String, @Path("resource") resource: String): Call<Resource>

    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET
    fun getResource(@Url url: String): Call<File>

    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET("companies/{id}/drive/private")
    fun getPrivateFolder(@Path("id") id: String): Call<Directory>

    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET("companies/{id}/drive/group")
    fun getGroupFolder(@Path("id") id: String): Call<Directory>

    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET("companies/{id}/drive/public")
    fun getPublicFolder(@Path("id") id: String): Call<Directory>

    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @GET("companies/{id}/drive/photo")
    fun getPhotoFolder(@Path("id") id: String): Call<Directory>

    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @Multipart
    @POST("companies/{id}/drive/upload")
    fun uploadFile(@Path("id") id: String, @Part file: MultipartBody.Part, @Part("directory") directory: RequestBody): Call<File>

    /**
     * Returns the body directly rather than a Response, so a non-2xx reply surfaces as an
     * HttpException instead of a value.
     */
    @ApiEndpoint(value = [R.string.account_type, R.string.authentication_TOKEN])
    @Multipart
    @POST("companies/{id}/drive/upload")
    suspend fun uploadFileSuspend(@Path("id") id: String, @Part file: MultipartBody.Part, @Part("directory") directory: RequestBody): File
}
