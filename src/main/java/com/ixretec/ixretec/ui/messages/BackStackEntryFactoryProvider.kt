package com.ixretec.ixretec.ui.messages

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import l3.a_2
import u3.k_2
import vu.m_2

class BackStackEntryFactoryProvider(
    private val fragment: Fragment,
    private val backStackEntry: Lazy<k_2>,
    private val viewModelClass: m_2<*>
) : Function0<ViewModelProvider.Factory> {
    /**
     * requireActivity throws IllegalStateException if the fragment is detached when this runs.
     */
    override fun invoke(): ViewModelProvider.Factory =
        a_2.a(fragment.requireActivity(), backStackEntry.value)
}
