/*
 * Looks up, on each call, the back stack entry for the given destination id through the fragment's
 * nav controller.
 */
package com.ixretec.ixretec.ui.turnover

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class BackStackEntryProvider(private val fragment: Fragment, private val navId: Int) : () -> NavBackStackEntry {
	override fun invoke(): NavBackStackEntry = fragment.findNavController().getBackStackEntry(navId)
}
