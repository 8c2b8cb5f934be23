package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.ViewModelStore
import u3.k_2
import vu.m_2

class BackStackEntryViewModelStoreProvider(
    private val backStackEntry: Lazy<k_2>,
    private val viewModelClass: m_2<*>
) : Function0<ViewModelStore> {
    /**
     * The Lazy entry resolves on first access; later calls reuse it.
     */
    override fun invoke(): ViewModelStore =
        backStackEntry.value.viewModelStore
}
