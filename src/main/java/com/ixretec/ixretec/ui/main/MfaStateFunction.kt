/*
 * Decides whether the active account must pass MFA now. Account-level MFA is required only on a
 * new login, and community-required MFA applies in any logged-in state. Neither rule applies once
 * afterLogin is true, and a null activeState or account gives null.
 */
package com.ixretec.ixretec.ui.main

import com.ixretec.ixretec.api.model.CommunityEntity
import com.ixretec.ixretec.auth.MfaVerifyReason
import com.ixretec.ixretec.auth.MfaVerifyState
import app.repository.ActiveState

class MfaStateFunction {
    suspend fun invoke(
        activeState: ActiveState?,
        afterLogin: Boolean,
        authState: AccountViewModel.AuthState
    ): MfaVerifyState? {
        val account = activeState?.account ?: return null
        // With newLogin false this rule does not fire, but the community rule below can still
        // require MFA.
        if (account.hasMFAEnabled &&
            authState is AccountViewModel.AuthState.LoggedIn &&
            authState.newLogin &&
            !afterLogin
        ) {
            return MfaVerifyState.MfaRequired(MfaVerifyReason.AFTER_LOGIN)
        }
        val environment = activeState.environment
        if (environment != null) {
            val community: CommunityEntity? = environment.community
            if (community != null) {
                val metadata = community.communityMetaData
                if (metadata != null &&
                    metadata.isMfaRequired &&
                    !afterLogin &&
                    authState is AccountViewModel.AuthState.LoggedIn
                ) {
                    return MfaVerifyState.MfaRequired(MfaVerifyReason.COMMUNITY_REQUIRES_MFA)
                }
            }
        }
        // Also reached when the environment, community or metadata is missing; for example,
        // afterLogin true always ends here as MfaSkipped.
        return if (afterLogin) MfaVerifyState.MfaSkipped else MfaVerifyState.MfaNotRequired
    }
}
