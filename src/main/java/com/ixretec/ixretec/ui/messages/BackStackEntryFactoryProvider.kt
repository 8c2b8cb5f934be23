/*
 * Builds a Hilt view-model factory from the host activity and a navigation back-stack entry each
 * time it is invoked.
 */
package com.ixretec.ixretec.ui.messages

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.navigation.NavBackStackEntry
import kotlin.reflect.KClass

class BackStackEntryFactoryProvider(
    private val fragment: Fragment,
    private val backStackEntry: Lazy<NavBackStackEntry>,
    private val viewModelClass: KClass<*>
) : Function0<ViewModelProvider.Factory> {
    /**
     * requireActivity throws if the fragment is detached, and the Lazy entry is first resolved
     * here rather than at construction.
     */
    override fun invoke(): ViewModelProvider.Factory =
        HiltViewModelFactory(fragment.requireActivity(), backStackEntry.value)
}
