/*
 * Reasons why multi-factor verification is being requested.
 */
package com.ixretec.ixretec.auth

enum class MfaVerifyReason {
    AFTER_LOGIN,
    COMMUNITY_REQUIRES_MFA,
    PRE_ENVIRONMENT_SWITCH
}
