/*
 * Shows an error snackbar on the fragment when a Resource<Void> reports ERROR, and does nothing
 * for every other status.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.mvp.Resource

class VoidErrorObserver(private val fragment: JournalFragment) : (Resource<Void>) -> Unit {
    override fun invoke(p1: Resource<Void>) = onVoidErrorResource(p1)

    private fun onVoidErrorResource(r: Resource<Void>) {
        if (r.status == Resource.Status.ERROR) {
            fragment.showErrorSnackbar(r)
        }
    }
}
