// Stand-in for the Clay SDK (Salto KS, proprietary, no public artifact): only the members this app calls.
package com.myclay.claysdk.api.errorcodes

/** SDK error kinds with the [code] a ClayException carries for them. */
enum class SdkError(val code: Int) {
    /** The mobile key could not be decoded. */
    DECRYPT_FAILED_ERROR(420)
}
