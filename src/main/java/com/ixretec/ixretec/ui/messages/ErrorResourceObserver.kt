/*
 * Shows an error snackbar on the fragment only when a Resource<Void> reports ERROR; every other
 * status does nothing.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.mvp.Resource

class ErrorResourceObserver(private val fragment: JournalFragment) : (Resource<Void>) -> Unit {
    override fun invoke(p1: Resource<Void>) = onErrorResource(p1)

    private fun onErrorResource(r: Resource<Void>) {
        if (r.status == Resource.Status.ERROR) {
            fragment.showErrorSnackbar(r)
        }
    }
}
