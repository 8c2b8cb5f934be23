/*
 * Wraps a result as a status plus optional data and error. The companion factories build each
 * state, and only error sets an error. ErrorType lists the categories that ApiError is built with.
 */
package com.ixretec.ixretec.mvp

import com.ixretec.ixretec.api.utils.ApiError

data class Resource<T>(@JvmField val status: Status, @JvmField val data: T?, @JvmField val error: ApiError?) {

    companion object {
        @JvmStatic
        fun <T> success(data: T): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        @JvmStatic
        fun <T> error(errorType: ApiError, data: T?): Resource<T> {
            return Resource(Status.ERROR, data, errorType)
        }

        @JvmStatic
        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }

    enum class Status {
        SUCCESS, ERROR, LOADING
    }

    enum class ErrorType { NETWORK_ERROR, SERVER_ERROR, FORBIDDEN, NOTFOUND }
}
