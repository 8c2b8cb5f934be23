/*
 * Accepts a chat type and does nothing with it.
 */
package app.chat.compose

import com.ixretec.ixretec.api.model.ChatType

object NoOpChatTypeHandler {
    fun handleType(type: ChatType) {}
}
