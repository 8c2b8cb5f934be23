// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.components.messageoptions

import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.utils.message.isDeleted
import io.getstream.chat.android.common.state.Delete
import io.getstream.chat.android.common.state.Edit
import io.getstream.chat.android.common.state.Flag
import io.getstream.chat.android.common.state.Reply
import io.getstream.chat.android.compose.state.messageoptions.MessageOptionItemState

/**
 * The options [currentUser] has for [selectedMessage] with the channel rights [ownCapabilities]: reply; edit and
 * delete their own message; flag another's. A deleted message has none. [isInThread] changes nothing, as there
 * is no thread reply option.
 */
fun defaultMessageOptionsState(
    selectedMessage: Message,
    currentUser: User?,
    isInThread: Boolean,
    ownCapabilities: Set<String>,
): List<MessageOptionItemState> {
    if (selectedMessage.id.isEmpty() || selectedMessage.isDeleted()) return emptyList()
    val isOwn = currentUser != null && selectedMessage.user.id == currentUser.id
    return listOfNotNull(
        MessageOptionItemState("Reply", Reply(selectedMessage)).takeIf { "send-message" in ownCapabilities },
        MessageOptionItemState("Edit message", Edit(selectedMessage)).takeIf { isOwn && "update-own-message" in ownCapabilities },
        MessageOptionItemState("Flag message", Flag(selectedMessage)).takeIf { !isOwn && "flag-message" in ownCapabilities },
        MessageOptionItemState("Delete message", Delete(selectedMessage)).takeIf { isOwn && "delete-own-message" in ownCapabilities },
    )
}
