/*
 * Observes the LiveData returned by messageResult for one message, with the fragment as lifecycle
 * owner, and shows a snackbar only on errors.
 */
package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.Observer
import com.ixretec.ixretec.api.model.Message

class ObserveMessageAction(private val fragment: JournalFragment, private val message: Message) : () -> Unit {
    override fun invoke() = observeMessage()

    private fun observeMessage() {
        val observer = Observer(ErrorResourceObserver(fragment))
        fragment.messageListViewModel
            .messageResult(message)
            .observe(fragment, observer)
    }
}
