// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.state.messages

import io.getstream.chat.android.compose.state.messages.list.MessageListItemState

/**
 * The message list: its items newest first, the thread it shows ([parentMessageId], null for the channel) and
 * the message whose menu or reactions are open ([selectedMessageState]).
 */
data class MessagesState(
    val isLoading: Boolean = true,
    val messageItems: List<MessageListItemState> = emptyList(),
    val parentMessageId: String? = null,
    val selectedMessageState: SelectedMessageState? = null,
)
