package com.ixretec.ixretec.elsanix.ui.lock

import androidx.navigation.NavDirections
import app.di.WalkThroughDirections

/**
 * Navigation actions leaving the lock screen.
 */
class SaltoLockFragmentDirections private constructor() {
    companion object {
        /**
         * To the sheet that re-activates this device when its key has expired; the sheet leaves
         * "salto.reactivated_device" for the lock screen.
         */
        fun toKeyExpired(): NavDirections = WalkThroughDirections.toReactiveDeviceSheet()
    }
}
