package com.ixretec.ixretec.api.utils

import com.ixretec.ixretec.api.model.HttpError
import com.ixretec.ixretec.mvp.Resource
import com.google.gson.Gson
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

/**
 * The outcome of an API call: either the Response or the Throwable that stopped it. [error] says
 * what went wrong, or is null for a successful response.
 */
class ApiResponse<T>(val throwable: Throwable?, val response: Response<T>?) {

    constructor(throwable: Throwable) : this(throwable, null)

    /**
     * The body of a successful response, else null.
     */
    val body: T? get() = if (response?.isSuccessful == true) response.body() else null

    /**
     * A 403 is FORBIDDEN, a 404 NOTFOUND and any other error status SERVER_ERROR, with the error
     * body parsed as [HttpError] where it is one. An IOException is a NETWORK_ERROR; any other
     * Throwable is a SERVER_ERROR, or the status of the HttpException it is.
     */
    val error: ApiError? by lazy {
        when {
            response != null && !response.isSuccessful -> ApiError(errorType(response.code()), parseErrorBody(response))
            throwable is HttpException -> ApiError(errorType(throwable.code()), throwable.response()?.let(::parseErrorBody))
            throwable is IOException -> ApiError(Resource.ErrorType.NETWORK_ERROR, null)
            throwable != null -> ApiError(Resource.ErrorType.SERVER_ERROR, null)
            else -> null
        }
    }

    private fun errorType(code: Int): Resource.ErrorType = when (code) {
        403 -> Resource.ErrorType.FORBIDDEN
        404 -> Resource.ErrorType.NOTFOUND
        else -> Resource.ErrorType.SERVER_ERROR
    }

    /**
     * The error body is read once; a body that is not an HttpError gives null.
     */
    private fun parseErrorBody(response: Response<*>): HttpError? = try {
        response.errorBody()?.charStream()?.use { Gson().fromJson(it, HttpError::class.java) }
    } catch (e: Exception) {
        null
    }
}
