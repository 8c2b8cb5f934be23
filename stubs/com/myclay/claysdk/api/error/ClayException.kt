// Stand-in for the Clay SDK (Salto KS, proprietary, no public artifact): only the members this app calls.
package com.myclay.claysdk.api.error

/** A failure reported by the SDK; [errorCode] tells which. */
class ClayException(val errorCode: Int, message: String? = null) : Exception(message) {

    /** Error codes of the checks the SDK makes before it talks to a lock. */
    object ErrorCodes {
        const val BLUETOOTH_DISABLED = 501
        const val LOCATION_PERMISSION_DENIED = 502
        const val LOCATION_DISABLED = 503
    }
}
