/*
 * Resolves CreationExtras for a view model whose store owner is resolved lazily. An explicit
 * producer wins when it returns non-null. Otherwise the owner's default extras are used, and an
 * owner without them gets empty extras.
 */
package com.ixretec.ixretec.ui.messages

/** Supplies the creation extras for the fragment's viewModels delegate. */
class ViewModelCreationExtrasSupplier(
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    private val viewModelLazy: kotlin.Lazy<androidx.lifecycle.ViewModelStoreOwner>
) : () -> androidx.lifecycle.viewmodel.CreationExtras {

    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // The lazy owner is read only when the producer is absent or returns null.
        val owner = viewModelLazy.value
        return if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            // An owner without a default factory exposes no default extras, so Empty is returned.
            androidx.lifecycle.viewmodel.CreationExtras.Empty
        }
    }
}
