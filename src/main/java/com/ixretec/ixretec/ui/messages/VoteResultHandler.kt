/*
 * Maps a vote resource to feedback. SUCCESS shows the voted snackbar, ERROR shows the error
 * snackbar, and other states do nothing. The two checks are separate, but one status can match
 * only one of them.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R

/** Shows the outcome of a vote. */
class VoteResultHandler(private val fragment: MessageFragment) : (Resource<Void>) -> Unit {

    override fun invoke(resource: Resource<Void>) {
        if (resource.status == Resource.Status.SUCCESS) {
            fragment.showMessageRes(R.string.snackbar_voted)
        }
        if (resource.status == Resource.Status.ERROR) {
            fragment.showErrorSnackbar(resource)
        }
    }
}
