/*
 * Declares a suspending interceptor that builds a Result from a chain exposing the request and
 * response.
 */
package app.network

import request.Request
import response.Response
import response.Result

interface Interceptor2 {
    suspend fun intercept(chain: Chain2): Result

    interface Chain2 {
        fun getResponse(): Response
        fun getRequest(): Request
    }
}
