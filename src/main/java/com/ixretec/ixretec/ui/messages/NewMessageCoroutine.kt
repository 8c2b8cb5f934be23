package com.ixretec.ixretec.ui.messages

class NewMessageCoroutine(private val fragment: JournalFragment) {
    /**
     * Suspends until newMessages completes or the calling coroutine is cancelled.
     */
    suspend operator fun invoke() {
        // Confirms every newly sent message and selects its channel
        fragment.messageWriteModel.newMessages.collect(NewMessageCollector(fragment))
    }
}
