/*
 * Reacts to pinning a message. Success shows the pin confirmation text and asks the hosting
 * activity to rebuild its options menu. Errors go to the fragment's error snackbar.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.chainelsbv.ixretec.geldersepoort.R

/** Confirms a pinned message and refreshes the options menu. */
class PinMessageObserver(
    private val fragment: MessageFragment
) : ResourceObserver<Resource<*>>() {

    override fun onLoading(resource: Resource<*>?) {
    }

    override fun onSuccess(resource: Resource<*>?) {
        fragment.showMessage(fragment.getString(R.string.pin_message_success))
        // activity is null once the fragment is detached, and in that case the menu refresh is
        // simply skipped.
        fragment.activity?.invalidateOptionsMenu()
    }

    override fun onError(resource: Resource<*>) {
        fragment.showErrorSnackbar(resource)
    }
}
