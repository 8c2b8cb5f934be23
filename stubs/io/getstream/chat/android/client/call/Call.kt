// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.call

import io.getstream.chat.android.client.errors.ChatError
import io.getstream.chat.android.client.utils.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A chat request: [execute] runs it on the calling thread, [await] on a background thread. A failure comes back
 * inside the [Result], it is not thrown.
 */
interface Call<T : Any> {
    fun execute(): Result<T>

    suspend fun await(): Result<T>
}

/** A [Call] that runs [task] against this process's chat state. */
internal class StateCall<T : Any>(private val task: () -> T) : Call<T> {

    override fun execute(): Result<T> = try {
        Result.success(task())
    } catch (e: Exception) {
        Result.error(ChatError(e.message, e))
    }

    override suspend fun await(): Result<T> = withContext(Dispatchers.IO) { execute() }
}
