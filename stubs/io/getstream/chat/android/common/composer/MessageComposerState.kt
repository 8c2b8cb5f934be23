// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.common.composer

import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.client.models.Command
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.common.state.MessageAction
import io.getstream.chat.android.common.state.ValidationError

/**
 * What the message composer holds: the typed [inputValue], the picked [attachments], the [action] in progress
 * (reply, edit), what is wrong with the input ([validationErrors]), the users and commands to suggest, the
 * seconds to wait before the next message ([coolDownTime]) and what the user may do in the channel
 * ([ownCapabilities]).
 */
data class MessageComposerState(
    val inputValue: String = "",
    val attachments: List<Attachment> = emptyList(),
    val action: MessageAction? = null,
    val validationErrors: List<ValidationError> = emptyList(),
    val mentionSuggestions: List<User> = emptyList(),
    val commandSuggestions: List<Command> = emptyList(),
    val coolDownTime: Int = 0,
    val ownCapabilities: Set<String> = emptySet(),
)
