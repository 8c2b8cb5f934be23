/*
 * Invokable action that requests the observe-message result for one message. It observes that
 * result for the view's lifetime with an observer that ignores every state.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.api.model.Message

class ObserveMessageAction2(
    private val fragment: MessageFragment,
    private val message: Message
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.observeMessageResult(message)
            .observe(fragment.viewLifecycleOwner, NoOpMessageObserver())
    }
}
