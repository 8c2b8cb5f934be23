/*
 * Supplies the one navigation action from TOTP enrollment to the enrollment success screen; the
 * private constructor leaves only the companion factory.
 */
package com.ixretec.ixretec.ui.mfa

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class EnrollTOTPFragmentDirections private constructor() {
    companion object {
        fun actionEnrollTOTPFragmentToEnrollSuccessFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_enrollTOTPFragment_to_enrollSuccessFragment)
    }
}
