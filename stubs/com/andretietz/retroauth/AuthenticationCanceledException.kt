// Stand-in for retroauth (com.andretietz.retroauth:retroauth-android, not served): only the member this
// app uses, the exception type it unwraps in NetworkState.fromThrowable.
package com.andretietz.retroauth

/** Thrown when an authentication was cancelled; [cause] is the failure behind it, if any. */
class AuthenticationCanceledException(cause: Throwable? = null) : Exception(cause)
