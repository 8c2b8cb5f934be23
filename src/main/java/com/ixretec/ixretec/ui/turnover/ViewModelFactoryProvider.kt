package com.ixretec.ixretec.ui.turnover

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import l3.a_2
import u3.k_2

class ViewModelFactoryProvider(private val fragment: Fragment, private val backStackEntry: Lazy<k_2>) : () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory {
		// requireActivity throws IllegalStateException if this runs before the fragment is
		// attached.
		return a_2.a(fragment.requireActivity(), backStackEntry.value)
	}
}
