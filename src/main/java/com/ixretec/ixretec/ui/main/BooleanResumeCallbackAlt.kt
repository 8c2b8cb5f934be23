/*
 * Works like BooleanResumeCallback: the boolean passed to onResult resumes the held continuation,
 * which returns that value to the suspended caller.
 */
package com.ixretec.ixretec.ui.main

import auth.AuthManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BooleanResumeCallbackAlt(private val continuation: Continuation<Boolean>) : AuthManager.Callback {
    override fun onResult(result: Boolean) {
        continuation.resume(result)
    }
}
