// Stand-in for the Clay SDK (Salto KS, proprietary, no public artifact): only the members this app calls.
package com.myclay.claysdk.api.callbacks

import com.myclay.claysdk.api.auditresults.AuditResult
import com.myclay.claysdk.api.error.ClayException

/** Receives the outcome of IClaySDK.startLockDiscovery. */
interface LockDiscoveryCallback {
    fun onResult(auditResult: AuditResult)

    fun onCancelled()

    fun onError(clayException: ClayException)
}
