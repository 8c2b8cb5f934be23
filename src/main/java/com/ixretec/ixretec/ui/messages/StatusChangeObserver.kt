/*
 * Reacts to a change of an issue's status. Success shows a snackbar naming the requested status,
 * errors show the error snackbar, and loading is ignored.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.api.model.Status
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.chainelsbv.ixretec.geldersepoort.R

class StatusChangeObserver(
    private val fragment: MessageFragment,
    private val status: Status
) : ResourceObserver<Resource<*>>() {

    override fun onLoading(resource: Resource<*>) {
        // No loading indicator
    }

    override fun onSuccess(resource: Resource<*>) {
        // The status comes from the constructor, not from the resource, so the text names the
        // status that was requested.
        fragment.showFormattedString(R.string.snackbar_changed_issue_status, status)
    }

    override fun onError(resource: Resource<*>) {
        fragment.showErrorSnackbar(resource)
    }
}
