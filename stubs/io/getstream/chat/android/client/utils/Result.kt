// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.utils

import io.getstream.chat.android.client.errors.ChatError

/**
 * Outcome of a chat call: its data, or the [ChatError] it failed with.
 */
class Result<T : Any> private constructor(private val data: T?, private val error: ChatError?) {

    val isSuccess: Boolean get() = data != null

    val isError: Boolean get() = error != null

    /** The data of a successful call; throws for a failed one. */
    fun data(): T = checkNotNull(data) { "Result is not successful. Check result.isSuccess before reading the data" }

    /** The error of a failed call; throws for a successful one. */
    fun error(): ChatError = checkNotNull(error) { "Result is successful, not an error. Check result.isSuccess before reading the error" }

    companion object {
        fun <T : Any> success(data: T): Result<T> = Result(data, null)

        fun <T : Any> error(error: ChatError): Result<T> = Result(null, error)
    }
}
