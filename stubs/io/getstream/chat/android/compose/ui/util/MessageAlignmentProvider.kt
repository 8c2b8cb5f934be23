// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.util

import androidx.compose.ui.Alignment
import io.getstream.chat.android.compose.state.messages.list.MessageItemState

/**
 * Side of the list a message sits on: [itemAlignment] of its column, [contentAlignment] within the row.
 */
enum class MessageAlignment(val itemAlignment: Alignment.Horizontal, val contentAlignment: Alignment) {
    Start(Alignment.Start, Alignment.CenterStart),
    End(Alignment.End, Alignment.CenterEnd),
}

/**
 * Decides the [MessageAlignment] of each message.
 */
interface MessageAlignmentProvider {
    fun provideMessageAlignment(messageItem: MessageItemState): MessageAlignment

    companion object {
        /** Own messages at the end, others' at the start. */
        fun defaultMessageAlignmentProvider(): MessageAlignmentProvider = object : MessageAlignmentProvider {
            override fun provideMessageAlignment(messageItem: MessageItemState): MessageAlignment =
                if (messageItem.isMine) MessageAlignment.End else MessageAlignment.Start
        }
    }
}
