/*
 * Passes a chosen chat type straight to the callback given at construction.
 */
package app.chat.compose

import com.ixretec.ixretec.api.model.ChatType

class ChatTypeForwarder(
    private val onType: (ChatType) -> Unit
) {
    fun forwardType(type: ChatType) { onType(type) }
}
