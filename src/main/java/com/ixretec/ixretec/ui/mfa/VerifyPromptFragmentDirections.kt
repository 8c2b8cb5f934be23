/*
 * Offers the two exits from the verify prompt, to TOTP enrollment or to recovery code entry, as
 * argument-free navigation actions built by companion factories.
 */
package com.ixretec.ixretec.ui.mfa

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class VerifyPromptFragmentDirections private constructor() {
    companion object {
        fun actionVerifyPromptFragmentToEnrollTOTPFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_verifyPromptFragment_to_enrollTOTPFragment)

        fun actionVerifyPromptFragmentToRecoveryCodeFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_verifyPromptFragment_to_recoveryCodeFragment)
    }
}
