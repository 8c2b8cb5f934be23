/*
 * Describes the state of a network call as running, success or failed, with an error category only
 * for failures. The companion object hands out shared success and running instances, while
 * fromThrowable builds a new failed value on every call. Because equals and hashCode compare
 * status and error type, two failures with the same category are equal, so anything comparing
 * states treats them as unchanged.
 */
package com.ixretec.ixretec.api.network

import com.andretietz.retroauth.AuthenticationCanceledException
import com.ixretec.ixretec.mvp.Resource
import retrofit2.HttpException
import java.io.IOException

/**
 * Helper class that is usually used as the status of a network call.
 */
class NetworkState private constructor(val status: Status, val errorType: Resource.ErrorType?) {

    companion object NetworkStateFactory {

        private val successState = NetworkState(Status.SUCCESS, null)

        private val runningState = NetworkState(Status.RUNNING, null)

        fun success() = successState

        fun running() = runningState

        fun fromThrowable(throwable: Throwable): NetworkState {
            val errorType: Resource.ErrorType
            // Only one level is unwrapped: an AuthenticationCanceledException that has a cause is
            // judged by that cause, and one without a cause is judged by itself.
            val cause = if (throwable is AuthenticationCanceledException) throwable.cause ?: throwable else throwable
            if (cause is HttpException) {
                // A 403 HttpException, even one wrapped in an AuthenticationCanceledException,
                // gives FAILED with FORBIDDEN. Codes 400, 500 and every other code give
                // SERVER_ERROR.
                errorType = when (cause.code()) {
                    400 -> Resource.ErrorType.SERVER_ERROR
                    403 -> Resource.ErrorType.FORBIDDEN
                    else -> Resource.ErrorType.SERVER_ERROR
                }
            } else {
                // HttpException is checked first. Any other IOException maps to NETWORK_ERROR and
                // everything else maps to SERVER_ERROR.
                errorType = if (cause is IOException) {
                    Resource.ErrorType.NETWORK_ERROR
                } else {
                    Resource.ErrorType.SERVER_ERROR
                }
            }
            return NetworkState(Status.FAILED, errorType)
        }
    }

    enum class Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkState) return false

        if (status != other.status) return false
        if (errorType != other.errorType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (errorType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "NetworkState(status=$status, error=$errorType)"

}
