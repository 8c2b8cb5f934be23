package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.ViewModelStore

/** Supplies the view model store for the fragment's viewModels delegate. */
class ViewModelStoreSupplier(
    private val viewModelLazy: kotlin.Lazy<androidx.lifecycle.ViewModelStoreOwner>
) : () -> ViewModelStore {

    /**
     * Reading value forces the lazy owner on the first call, not when this supplier is built.
     */
    override fun invoke(): ViewModelStore {
        return viewModelLazy.value.viewModelStore
    }
}
