// Stand-in for retroauth (com.andretietz.retroauth:retroauth-android), which is not served here:
// only the exception the app catches. app.auth.AuthClient throws it when a request cannot get a
// token because no account is logged in.
package com.andretietz.retroauth

/**
 * Thrown when the authentication of a request was canceled; cause is the error behind it, if any.
 */
class AuthenticationCanceledException(message: String? = null, cause: Throwable? = null) :
    java.io.IOException(message, cause)
