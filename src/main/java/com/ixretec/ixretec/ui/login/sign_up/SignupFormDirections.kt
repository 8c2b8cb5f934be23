/*
 * Builds the navigation directions for leaving the community-loading step. The step goes either to
 * the sign-up form with no arguments, or to the no-communities screen with the brand name passed
 * under the "brandName" key. The constructor is private, so callers use only the companion
 * factories.
 */
package com.ixretec.ixretec.ui.login.sign_up

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * Navigation actions of the sign-up flow.
 */
class SignupFormDirections private constructor() {
    private data class ActionSignupLoadCommunitiesToNoCommunities(public val brandName: String) : NavDirections {
        override val actionId: Int = R.id.action_signup_loadCommunities_to_noCommunities

        /**
         * Builds a new Bundle on every read, holding only the brand name.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("brandName", this.brandName)
                return result
            }
    }

    public companion object {
        public fun toSignupForm(): NavDirections =
                ActionOnlyNavDirections(R.id.action_loadCommunitiesFragment_to_signupFormFragment)

        public fun toNoCommunities(brandName: String): NavDirections =
                ActionSignupLoadCommunitiesToNoCommunities(brandName)
    }
}
