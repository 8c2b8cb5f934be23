// Stand-in for the Clay SDK (Salto KS, proprietary, no public artifact): only the members this app calls.
package com.myclay.claysdk.api.authresults

/** Classifies a lock's result code. */
object AuthResult {

    enum class AuthResultCode(val code: Int) {
        ACCEPTED(0),
        REJECTED(1),
        UNKNOWN_RESULT(-1)
    }

    /** The AuthResultCode with [code], or UNKNOWN_RESULT for any other value. */
    @JvmStatic
    fun fromCode(code: Int): AuthResultCode =
        AuthResultCode.values().firstOrNull { it.code == code } ?: AuthResultCode.UNKNOWN_RESULT
}
