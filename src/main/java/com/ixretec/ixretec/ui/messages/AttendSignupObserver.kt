/*
 * Reacts to the result of signing up for an event in a MessageFragment. On success it logs an
 * "event_signup" analytics event and shows the attending snackbar. On error it shows the
 * fragment's error snackbar, and the loading state is ignored.
 */
package com.ixretec.ixretec.ui.messages

import androidx.core.os.bundleOf
import com.ixretec.ixretec.api.model.Presence
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs the event signup and confirms attendance. */
class AttendSignupObserver(
    private val fragment: MessageFragment
) : ResourceObserver<Resource<Presence>>() {

    override fun onLoading(resource: Resource<Presence>) {
        // No loading indicator
    }

    override fun onSuccess(resource: Resource<Presence>) {
        // ITEM_ID is the fragment's message ID, not anything taken from the Presence in the
        // resource.
        fragment.analytics.logEvent("event_signup", bundleOf(FirebaseAnalytics.Param.ITEM_ID to fragment.messageID))
        fragment.showMessageRes(R.string.snackbar_event_attending)
    }

    override fun onError(resource: Resource<Presence>) {
        fragment.showErrorSnackbar(resource)
    }
}
