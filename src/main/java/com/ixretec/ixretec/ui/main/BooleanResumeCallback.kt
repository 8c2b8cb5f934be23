/*
 * Adapts AuthManager's boolean callback to a coroutine by resuming the stored continuation with
 * the reported result.
 */
package com.ixretec.ixretec.ui.main

import auth.AuthManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BooleanResumeCallback(private val continuation: Continuation<Boolean>) : AuthManager.Callback {
    override fun onResult(result: Boolean) {
        continuation.resume(result)
    }
}
