/*
 * Creates, on each call, a Hilt view model factory from the host activity and the lazily resolved
 * back stack entry; the fragment must be attached.
 */
package com.ixretec.ixretec.ui.turnover

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.navigation.NavBackStackEntry

class ViewModelFactoryProvider(private val fragment: Fragment, private val backStackEntry: Lazy<NavBackStackEntry>) : () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory {
		return HiltViewModelFactory(fragment.requireActivity(), backStackEntry.value)
	}
}
