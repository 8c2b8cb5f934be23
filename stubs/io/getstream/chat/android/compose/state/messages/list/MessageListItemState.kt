// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.state.messages.list

import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.common.state.DeletedMessageVisibility

/**
 * An item of the message list.
 */
sealed class MessageListItemState

/**
 * A [message] in the list: whether the current user wrote it ([isMine]), its place in a run of messages by the
 * same user ([groupPosition]), whether its footer (time, read state) shows, whether it is focused, and whether
 * others have read it.
 */
data class MessageItemState(
    val message: Message,
    val groupPosition: MessageItemGroupPosition = MessageItemGroupPosition.None,
    val parentMessageId: String? = null,
    val isMine: Boolean = false,
    val isInThread: Boolean = false,
    val showMessageFooter: Boolean = false,
    val currentUser: User? = null,
    val isMessageRead: Boolean = false,
    val deletedMessageVisibility: DeletedMessageVisibility = DeletedMessageVisibility.ALWAYS_VISIBLE,
    val focusState: MessageFocusState? = null,
) : MessageListItemState()

/**
 * Place of a message in a run of consecutive messages by one user.
 */
sealed class MessageItemGroupPosition {
    object Top : MessageItemGroupPosition()
    object Middle : MessageItemGroupPosition()
    object Bottom : MessageItemGroupPosition()
    object None : MessageItemGroupPosition()
}

/**
 * Whether a message is highlighted because the user was taken to it.
 */
sealed class MessageFocusState

object MessageFocused : MessageFocusState()
