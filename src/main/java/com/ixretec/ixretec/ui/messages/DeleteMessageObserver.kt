/*
 * Handles the result of deleting the message shown in a MessageFragment. On success it flags the
 * cached message as deleted, notifies the write view model, then calls the navigation controller.
 * On error it shows the error snackbar.
 */
package com.ixretec.ixretec.ui.messages

import androidx.navigation.fragment.findNavController
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver

/** Marks the message deleted and leaves the screen once deletion succeeds. */
class DeleteMessageObserver(
    private val fragment: MessageFragment
) : ResourceObserver<Resource<*>>() {

    override fun onLoading(resource: Resource<*>) {
    }

    override fun onSuccess(resource: Resource<*>) {
        // If the resource has no value or no data, the flag is left unset, but the following two
        // steps still run.
        fragment.viewModel.messageResource.value?.data?.isDeleted = true
        fragment.messageWriteViewModel.onMessageDeleted()
        fragment.findNavController().b0()
    }

    override fun onError(resource: Resource<*>) {
        fragment.showErrorSnackbar(resource)
    }
}
