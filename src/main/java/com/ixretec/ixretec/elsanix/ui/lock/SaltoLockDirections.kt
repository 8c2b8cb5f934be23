/*
 * Turns the lock action into the walkthrough direction from `WalkThroughDirections`, passing
 * `null` as its argument.
 */
package com.ixretec.ixretec.elsanix.ui.lock

import androidx.navigation.NavDirections
import app.di.WalkThroughDirections

class SaltoLockDirections private constructor() {
    companion object {
        fun toLockAction(): NavDirections = WalkThroughDirections.toWalkThrough(null)
    }
}
