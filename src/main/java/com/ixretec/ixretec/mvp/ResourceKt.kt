/*
 * Turns a suspending Retrofit call into a cold Flow that emits a loading Resource and then one
 * success or error result. The call runs only when the flow is collected.
 */
package com.ixretec.ixretec.mvp

import com.ixretec.ixretec.api.utils.ApiError
import com.ixretec.ixretec.api.utils.ApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response

suspend fun <T : Any> networkResource(call: suspend () -> Response<T>): Flow<Resource<T>> {
    return flow {
        emit(Resource.loading(null))
        val result: Resource<T> = try {
            val response = call.invoke()
            if (response.isSuccessful) {
                // A successful response must carry a body. A null body throws here and is caught
                // below as a network error.
                Resource.success(response.body()!!)
            } else {
                // If ApiResponse yields no error, NETWORK_ERROR is used instead.
                val error = ApiResponse<T>(null, response).error
                Resource.error(
                    error ?: ApiError(Resource.ErrorType.NETWORK_ERROR, null),
                    null
                )
            }
        } catch (e: Throwable) {
            // Any failure while calling is reported as a network error
            Resource.error(ApiError(Resource.ErrorType.NETWORK_ERROR, null), null)
        }
        emit(result)
    }
}
