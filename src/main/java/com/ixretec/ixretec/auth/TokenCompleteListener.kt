/*
 * Resumes a suspended coroutine when a string-producing Task completes, passing its result or its
 * failure.
 */
package com.ixretec.ixretec.auth

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class TokenCompleteListener(private val continuation: Continuation<String?>) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            // A successful task may still give a null result, so the continuation type allows
            // null.
            continuation.resumeWith(Result.success<String?>(task.result))
        } else {
            // A failed task without an exception still resumes with a generic error, so the caller
            // is never left suspended.
            val exception = task.exception
            continuation.resumeWithException(
                exception ?: RuntimeException("Unknown task error"))
        }
    }
}
