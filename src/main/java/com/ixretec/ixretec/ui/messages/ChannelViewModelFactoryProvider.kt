/*
 * Builds a new Hilt view model factory on each call, from the fragment's activity and a lazily
 * resolved navigation back stack entry.
 */
package com.ixretec.ixretec.ui.messages

import androidx.fragment.app.Fragment
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import kotlin.reflect.KClass

class ChannelViewModelFactoryProvider(
    private val fragment: Fragment,
    private val backStackEntry: kotlin.Lazy<NavBackStackEntry>,
    private val viewModelClass: KClass<out ViewModel>,
) : () -> ViewModelProvider.Factory {
    /**
     * requireActivity throws if the fragment is not attached, so this must be invoked while it is
     * attached.
     */
    override fun invoke(): ViewModelProvider.Factory =
        HiltViewModelFactory(fragment.requireActivity(), backStackEntry.value)
}
