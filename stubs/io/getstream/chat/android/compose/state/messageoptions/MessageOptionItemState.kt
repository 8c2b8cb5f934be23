// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.state.messageoptions

import io.getstream.chat.android.common.state.MessageAction

/**
 * One entry of a message's menu: its [title] and the [action] it starts.
 */
data class MessageOptionItemState(
    val title: String,
    val action: MessageAction,
)
