// Stand-in for the Clay SDK (Salto KS, proprietary, no public artifact): only the members this app calls.
package com.myclay.claysdk.api

import com.myclay.claysdk.api.callbacks.LockDiscoveryCallback
import com.myclay.claysdk.api.error.ClayException

/** Device side of Salto KS: the device's public key and opening a lock with a mobile key. */
interface IClaySDK {

    /** The public key of this device's key pair, Base64, to be registered with the server. */
    fun getPublicKey(): String

    /**
     * Looks for a lock nearby and opens it with [mobileKey]; the outcome goes to [callback].
     * Throws when a precondition (Bluetooth, location) is not met.
     */
    @Throws(ClayException::class)
    fun startLockDiscovery(mobileKey: String, callback: LockDiscoveryCallback)
}
