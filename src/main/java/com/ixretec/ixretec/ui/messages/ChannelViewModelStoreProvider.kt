/*
 * Returns the view model store of a lazily resolved navigation back stack entry, so view models
 * kept there live as long as that entry.
 */
package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry
import kotlin.reflect.KClass

class ChannelViewModelStoreProvider(
    private val backStackEntry: kotlin.Lazy<NavBackStackEntry>,
    private val viewModelClass: KClass<out ViewModel>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = backStackEntry.value.viewModelStore
}
