/*
 * Gives feedback on a vote: success shows the voted snackbar, error shows the error snackbar, and
 * any other status is ignored.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R

class VotedResourceObserver(private val fragment: JournalFragment) : (Resource<Void>) -> Unit {
    override fun invoke(p1: Resource<Void>) = onVotedResource(p1)

    private fun onVotedResource(r: Resource<Void>) {
        when (r.status) {
            Resource.Status.SUCCESS -> fragment.showMessageRes(R.string.snackbar_voted)
            Resource.Status.ERROR -> fragment.showErrorSnackbar(r)
            else -> Unit
        }
    }
}
