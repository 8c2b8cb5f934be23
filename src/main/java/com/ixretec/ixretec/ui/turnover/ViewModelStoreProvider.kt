/*
 * Returns the back stack entry's view model store, resolving the lazy entry when first called.
 */
package com.ixretec.ixretec.ui.turnover

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class ViewModelStoreProvider(private val backStackEntry: Lazy<NavBackStackEntry>) : () -> ViewModelStore {
	override fun invoke(): ViewModelStore = backStackEntry.value.viewModelStore
}
