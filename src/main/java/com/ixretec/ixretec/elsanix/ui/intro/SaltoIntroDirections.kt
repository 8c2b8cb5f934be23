/*
 * Supplies the one argument-less navigation action from the open-door screen to the permissions
 * screen. It is reached only through the companion, since the constructor is private.
 */
package com.ixretec.ixretec.elsanix.ui.intro

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * Navigation actions leaving the open-door intro screen.
 */
class SaltoIntroDirections private constructor() {

    companion object {
        fun toEnablePermissions(): NavDirections =
            ActionOnlyNavDirections(R.id.action_saltoOpenDoorFragment_to_saltoEnablePermissionsFragment)
    }
}
