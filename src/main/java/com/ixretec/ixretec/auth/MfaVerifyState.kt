/*
 * Result of an MFA check; only the required case carries its reason.
 */
package com.ixretec.ixretec.auth

sealed class MfaVerifyState {
    class MfaRequired(val reason: MfaVerifyReason) : MfaVerifyState()
    object MfaNotRequired : MfaVerifyState()
    object MfaSkipped : MfaVerifyState()
}
