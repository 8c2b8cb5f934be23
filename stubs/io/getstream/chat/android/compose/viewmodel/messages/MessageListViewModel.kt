// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.viewmodel.messages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.common.state.Delete
import io.getstream.chat.android.common.state.DeletedMessageVisibility
import io.getstream.chat.android.common.state.Flag
import io.getstream.chat.android.common.state.MessageAction
import io.getstream.chat.android.compose.state.messages.MessagesState
import io.getstream.chat.android.compose.state.messages.SelectedMessageOptionsState
import io.getstream.chat.android.compose.state.messages.SelectedMessageReactionsPickerState
import io.getstream.chat.android.compose.state.messages.SelectedMessageReactionsState
import io.getstream.chat.android.compose.state.messages.list.MessageFocused
import io.getstream.chat.android.compose.state.messages.list.MessageItemGroupPosition
import io.getstream.chat.android.compose.state.messages.list.MessageItemState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/**
 * The messages of channel [channelId], newest first, as [currentMessagesState]; the menus and dialogs opened on
 * them; and the calls that act on them. Opening the list marks the channel read.
 */
class MessageListViewModel(
    private val chatClient: ChatClient,
    private val channelId: String,
    private val deletedMessageVisibility: DeletedMessageVisibility = DeletedMessageVisibility.ALWAYS_VISIBLE,
) : ViewModel() {

    var currentMessagesState: MessagesState by mutableStateOf(MessagesState())
        private set

    /** The delete and flag actions waiting for the user's confirmation. */
    var messageActions: Set<MessageAction> by mutableStateOf(emptySet())
        private set

    val user: StateFlow<User?> = chatClient.user

    val isInThread: Boolean get() = currentMessagesState.parentMessageId != null

    private val focusedMessageId = MutableStateFlow<String?>(null)
    private var channel: Channel? = null

    init {
        viewModelScope.launch {
            combine(chatClient.user.flatMapLatest { chatClient.watchChannel(channelId) }, chatClient.user, focusedMessageId) { channel, user, focused ->
                Triple(channel, user, focused)
            }.collect { (channel, user, focused) ->
                this@MessageListViewModel.channel = channel
                currentMessagesState = currentMessagesState.copy(
                    isLoading = false,
                    messageItems = if (channel == null) emptyList() else messageItems(channel.messages, user, focused),
                )
                if (channel != null && user != null) chatClient.markRead(channelId)
            }
        }
    }

    private fun messageItems(messages: List<Message>, user: User?, focusedId: String?): List<MessageItemState> {
        val shown = messages
            .filter { it.deletedAt == null || deletedMessageVisibility == DeletedMessageVisibility.ALWAYS_VISIBLE || it.user.id == user?.id }
            .sortedBy { it.createdAt ?: it.createdLocallyAt }
        return shown.mapIndexed { index, message ->
            val sameAsPrevious = index > 0 && shown[index - 1].user.id == message.user.id
            val sameAsNext = index < shown.lastIndex && shown[index + 1].user.id == message.user.id
            MessageItemState(
                message = message,
                groupPosition = when {
                    sameAsPrevious && sameAsNext -> MessageItemGroupPosition.Middle
                    sameAsNext -> MessageItemGroupPosition.Top
                    sameAsPrevious -> MessageItemGroupPosition.Bottom
                    else -> MessageItemGroupPosition.None
                },
                isMine = message.user.id == user?.id,
                showMessageFooter = !sameAsNext,
                currentUser = user,
                deletedMessageVisibility = deletedMessageVisibility,
                focusState = if (message.id == focusedId) MessageFocused else null,
            )
        }.asReversed()
    }

    fun getMessageWithId(messageId: String): Message? = channel?.messages?.firstOrNull { it.id == messageId }

    /** Opens the options menu of [message]. */
    fun selectMessage(message: Message?) {
        if (message != null) select(SelectedMessageOptionsState(message, channel?.ownCapabilities.orEmpty()))
    }

    /** Opens the reactions of [message]. */
    fun selectReactions(message: Message?) {
        if (message != null) select(SelectedMessageReactionsState(message, channel?.ownCapabilities.orEmpty()))
    }

    /** Opens the picker of all reactions for [message]. */
    fun selectExtendedReactions(message: Message?) {
        if (message != null) select(SelectedMessageReactionsPickerState(message, channel?.ownCapabilities.orEmpty()))
    }

    private fun select(state: io.getstream.chat.android.compose.state.messages.SelectedMessageState) {
        currentMessagesState = currentMessagesState.copy(selectedMessageState = state)
    }

    /** Closes the open menu. */
    fun removeOverlay() {
        currentMessagesState = currentMessagesState.copy(selectedMessageState = null)
    }

    /**
     * Closes the menu; a delete or flag waits for confirmation in [messageActions]. Replies and edits are the
     * composer's.
     */
    fun performMessageAction(messageAction: MessageAction) {
        removeOverlay()
        // In this stub only delete and flag actions are kept, and any other action just closes the
        // menu; the SDK's view model also acts on others itself, such as reactions, thread
        // replies, copying and pinning.
        if (messageAction is Delete || messageAction is Flag) messageActions = messageActions + messageAction
    }

    fun dismissMessageAction(messageAction: MessageAction) {
        messageActions = messageActions - messageAction
    }

    fun deleteMessage(message: Message) {
        messageActions = messageActions.filterNot { it is Delete && it.message.id == message.id }.toSet()
        chatClient.deleteMessage(message.cid, message.id)
    }

    fun flagMessage(message: Message) {
        messageActions = messageActions.filterNot { it is Flag && it.message.id == message.id }.toSet()
        chatClient.flagMessage(message.id)
    }

    /** Highlights message [messageId] for a moment; the list scrolls to it. */
    fun focusMessage(messageId: String) {
        focusedMessageId.value = messageId
        viewModelScope.launch {
            delay(FOCUS_DURATION_MS)
            if (focusedMessageId.value == messageId) focusedMessageId.value = null
        }
    }

    private companion object {
        const val FOCUS_DURATION_MS = 2000L
    }
}
