package com.ixretec.ixretec.elsanix.ui.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.di.WalkThroughDirections
import com.chainelsbv.ixretec.geldersepoort.R

class SaltoHomeNavigation {

    /**
     * Because of the companion, callers can write SaltoHomeNavigation.getLockDirections() without
     * an instance.
     */
    companion object NavActions {

        /**
         * Gets the walk-through directions for the given origin.
         */
        fun getOriginDirections(origin: String): NavDirections {
            // The origin is passed through as the walk-through action's argument.
            return WalkThroughDirections.toWalkThrough(origin)
        }

        /**
         * Gets the directions to the lock information screen.
         */
        fun getLockDirections(): NavDirections {
            // These directions carry no arguments.
            return ActionOnlyNavDirections(R.id.action_saltoHomeFragment_to_saltoLockFragment)
        }

        /**
         * Gets the directions to the login screen.
         */
        fun getLoginDirections(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_saltoHomeFragment_to_saltoLoginFragment)
        }
    }
}
