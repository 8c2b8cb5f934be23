package com.ixretec.ixretec.ui.turnover

import androidx.lifecycle.ViewModelStore
import u3.k_2

/**
 * The entry is resolved on the first call and shared with the factory provider.
 */
class ViewModelStoreProvider(private val backStackEntry: Lazy<k_2>) : () -> ViewModelStore {
	override fun invoke(): ViewModelStore = backStackEntry.value.viewModelStore
}
