package com.ixretec.ixretec.elsanix.ui.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * Navigation actions leaving the login screen.
 */
class SaltoLoginFragmentDirections private constructor() {
    companion object {
        /**
         * After this phone is registered: to the door-access introduction, with [origin] as its
         * argument; the login screen leaves the back stack.
         */
        fun actionAfterRegistration(origin: String?): NavDirections = ActionAfterRegistration(origin)
    }

    private data class ActionAfterRegistration(
        private val origin: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_after_registration

        override val arguments: Bundle
            get() = Bundle().apply { putString("origin", origin) }
    }
}
