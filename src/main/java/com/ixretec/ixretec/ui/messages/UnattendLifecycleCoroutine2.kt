package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixretec.ixretec.api.model.Event

class UnattendLifecycleCoroutine2(
    private val fragment: MessageFragment,
    private val event: Event
) {
    /**
     * Suspends until the view lifecycle is destroyed; each return to STARTED sends a fresh
     * unattend request.
     */
    suspend fun execute() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // repeatOnLifecycle launches the block in a new coroutine every time the
            // lifecycle is in the STARTED state (or above) and cancels it when it's STOPPED.
            UnattendCoroutine(fragment, event).execute()
        }
    }
}
