/*
 * On a successful presence change, logs an event_signup analytics event with origin journal and
 * shows the attending snackbar.
 */
package com.ixretec.ixretec.ui.messages

import androidx.core.os.bundleOf
import com.ixretec.ixretec.api.model.Presence
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R

class PresenceObserver(private val fragment: JournalFragment) : (Resource<Presence>) -> Unit {
    override fun invoke(p1: Resource<Presence>) = onPresenceChanged(p1)

    private fun onPresenceChanged(resource: Resource<Presence>) {
        // Only SUCCESS is handled, so an error or any other status produces no message and no
        // analytics event.
        if (resource.status == Resource.Status.SUCCESS) {
            fragment.analytics.logEvent(
                "event_signup",
                bundleOf("origin" to "journal")
            )
            fragment.showMessageRes(R.string.snackbar_event_attending)
        }
    }
}
