/*
 * On each call, looks up the back-stack entry for the given destination id in the fragment's
 * navigation controller.
 */
package com.ixretec.ixretec.ui.messages

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.NavHostFragment

class NavGraphEntryProvider(
    private val fragment: Fragment,
    private val id: Int
) : Function0<NavBackStackEntry> {
    override fun invoke(): NavBackStackEntry {
        // getBackStackEntry throws if that id is not on the back stack.
        return NavHostFragment.findNavController(fragment).getBackStackEntry(id)
    }
}
