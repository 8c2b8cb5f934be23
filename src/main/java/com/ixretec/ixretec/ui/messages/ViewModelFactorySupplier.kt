/*
 * Picks the ViewModelProvider.Factory for a lazily resolved store owner. It uses the owner's own
 * default factory when the owner offers one, and otherwise the fragment's default factory.
 */
package com.ixretec.ixretec.ui.messages

import androidx.fragment.app.Fragment

/** Supplies the view model factory for the fragment's viewModels delegate. */
class ViewModelFactorySupplier(
    private val fragment: Fragment,
    private val viewModelLazy: kotlin.Lazy<androidx.lifecycle.ViewModelStoreOwner>
) : () -> androidx.lifecycle.ViewModelProvider.Factory {

    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        // Reading the lazy value resolves the owner on first use.
        val owner = viewModelLazy.value
        return if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            // Reached when the owner has no default factory of its own.
            fragment.defaultViewModelProviderFactory
        }
    }
}
