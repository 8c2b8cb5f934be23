package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixretec.ixretec.api.model.Event

class UnattendLifecycleCoroutine(private val fragment: JournalFragment, private val event: Event) {
    suspend operator fun invoke() {
        // The block runs again each time the view reaches STARTED, so unattend is requested again
        // on every restart.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            UnattendCollectCoroutine(fragment, event)()
        }
    }
}
