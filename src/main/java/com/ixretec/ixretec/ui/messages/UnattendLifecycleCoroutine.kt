package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixretec.ixretec.api.model.Event

class UnattendLifecycleCoroutine(private val fragment: JournalFragment, private val event: Event) {
    suspend operator fun invoke() {
        // The block runs again each time the view reaches STARTED, so unattend is only requested
        // again on restart if the previous request did not complete.
        var unattended = false
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            if (!unattended) {
                UnattendCollectCoroutine(fragment, event)()
                unattended = true
            }
        }
    }
}
