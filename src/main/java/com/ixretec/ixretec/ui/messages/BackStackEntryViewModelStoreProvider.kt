/*
 * Returns the view-model store of a navigation back-stack entry, so view models share that entry's
 * lifetime.
 */
package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry
import kotlin.reflect.KClass

class BackStackEntryViewModelStoreProvider(
    private val backStackEntry: Lazy<NavBackStackEntry>,
    private val viewModelClass: KClass<*>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore =
        backStackEntry.value.viewModelStore
}
