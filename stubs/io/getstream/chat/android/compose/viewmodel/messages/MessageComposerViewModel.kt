// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.viewmodel.messages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.call.StateCall
import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.common.composer.MessageComposerState
import io.getstream.chat.android.common.state.Edit
import io.getstream.chat.android.common.state.MessageAction
import io.getstream.chat.android.common.state.Reply
import io.getstream.chat.android.common.state.ValidationError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

/**
 * The composer of channel [channelId]: the typed text, picked attachments, a reply or edit in progress, the
 * members to mention after an "@", and sending.
 */
class MessageComposerViewModel(
    private val chatClient: ChatClient,
    private val channelId: String,
    private val maxMessageLength: Int = DEFAULT_MAX_MESSAGE_LENGTH,
) : ViewModel() {

    private val input = MutableStateFlow("")
    private val selectedAttachments = MutableStateFlow<List<Attachment>>(emptyList())
    private val activeAction = MutableStateFlow<MessageAction?>(null)
    private val selectedMentions = mutableSetOf<User>()

    val messageComposerState: StateFlow<MessageComposerState> = combine(
        input,
        selectedAttachments,
        activeAction,
        chatClient.user.flatMapLatest { chatClient.watchChannel(channelId) },
        chatClient.user,
    ) { input, attachments, action, channel, user ->
        val mentionQuery = input.substringAfterLast(' ').takeIf { it.startsWith("@") }?.drop(1)
        MessageComposerState(
            inputValue = input,
            attachments = attachments,
            action = action,
            validationErrors = if (input.length > maxMessageLength) listOf(ValidationError.MessageLengthExceeded(input.length, maxMessageLength)) else emptyList(),
            mentionSuggestions = if (mentionQuery == null || channel == null) emptyList() else channel.members.map { it.user }
                .filter { it.id != user?.id && (it.name.startsWith(mentionQuery, true) || it.id.startsWith(mentionQuery, true)) },
            ownCapabilities = channel?.ownCapabilities.orEmpty(),
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, MessageComposerState())

    fun setMessageInput(value: String) {
        input.value = value
    }

    /** Puts "@name " of [user] in place of the "@..." being typed. */
    fun selectMention(user: User) {
        input.value = input.value.substringBeforeLast('@') + "@" + user.name.ifEmpty { user.id } + " "
        selectedMentions += user
    }

    fun addSelectedAttachments(attachments: List<Attachment>) {
        selectedAttachments.value = (selectedAttachments.value + attachments).distinct()
    }

    fun removeSelectedAttachment(attachment: Attachment) {
        selectedAttachments.value = selectedAttachments.value - attachment
    }

    /** A reply quotes the message; an edit puts its text in the input. */
    fun performMessageAction(messageAction: MessageAction) {
        when (messageAction) {
            is Reply -> activeAction.value = messageAction
            is Edit -> {
                input.value = messageAction.message.text
                activeAction.value = messageAction
            }
            else -> Unit
        }
    }

    /** Drops the reply or edit in progress; an edit also its text. */
    fun dismissMessageActions() {
        if (activeAction.value is Edit) input.value = ""
        activeAction.value = null
    }

    /**
     * The message to send for [message] text and [attachments]: the edited message with its new text, or a new
     * one that quotes the message being replied to and names the mentioned users.
     */
    fun buildNewMessage(message: String, attachments: List<Attachment> = emptyList()): Message {
        val text = message.trim()
        val action = activeAction.value
        if (action is Edit) return action.message.copy(text = text)
        return Message(
            cid = channelId,
            text = text,
            replyTo = (action as? Reply)?.message,
            attachments = attachments.toMutableList(),
            mentionedUsersIds = selectedMentions.filter { "@" + it.name.ifEmpty { it.id } in text }.map { it.id }.toMutableList(),
        )
    }

    /** Sends [message] (or saves the edit) and empties the composer. */
    fun sendMessage(message: Message) {
        val isEdit = activeAction.value is Edit
        StateCall { if (isEdit) chatClient.updateMessage(message) else chatClient.sendMessage(channelId, message) }.execute()
        input.value = ""
        selectedAttachments.value = emptyList()
        activeAction.value = null
        selectedMentions.clear()
    }

    private companion object {
        const val DEFAULT_MAX_MESSAGE_LENGTH = 5000
    }
}
