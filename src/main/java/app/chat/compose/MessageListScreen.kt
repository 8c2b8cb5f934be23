package app.chat.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.attachment.IxretecTheme
import com.ixretec.ixretec.api.model.ChatType
import com.chainelsbv.ixretec.geldersepoort.R
import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.common.state.Delete
import io.getstream.chat.android.common.state.Edit
import io.getstream.chat.android.common.state.Flag
import io.getstream.chat.android.common.state.Reply
import io.getstream.chat.android.compose.state.mediagallerypreview.MediaGalleryPreviewResult
import io.getstream.chat.android.compose.state.mediagallerypreview.MediaGalleryPreviewResultType
import io.getstream.chat.android.compose.state.messageoptions.MessageOptionItemState
import io.getstream.chat.android.compose.state.messages.MessagesState
import io.getstream.chat.android.compose.state.messages.SelectedMessageOptionsState
import io.getstream.chat.android.compose.state.messages.SelectedMessageState
import io.getstream.chat.android.compose.ui.components.SimpleDialog
import io.getstream.chat.android.compose.ui.components.messageoptions.defaultMessageOptionsState
import io.getstream.chat.android.compose.ui.components.selectedmessage.SelectedMessageMenu
import io.getstream.chat.android.compose.ui.components.suggestions.mentions.MentionSuggestionList
import io.getstream.chat.android.compose.ui.messages.attachments.AttachmentsPicker
import io.getstream.chat.android.compose.ui.messages.composer.MessageComposer
import io.getstream.chat.android.compose.ui.messages.list.MessageList
import io.getstream.chat.android.compose.ui.messages.list.rememberMessageListState
import io.getstream.chat.android.compose.viewmodel.messages.AttachmentsPickerViewModel
import io.getstream.chat.android.compose.viewmodel.messages.MessageComposerViewModel
import io.getstream.chat.android.compose.viewmodel.messages.MessageListViewModel

/**
 * Message list screen with a header, the message list, the message composer, the attachments
 * picker, the selected message menu and the delete and flag dialogs.
 *
 * @param channel [Channel] shown in the header.
 * @param currentUser User passed to the header.
 * @param listViewModel [MessageListViewModel] View model of the message list.
 * @param composerViewModel [MessageComposerViewModel] View model of the message composer.
 * @param attachmentsPickerViewModel [AttachmentsPickerViewModel] View model of the attachments picker.
 * @param currentState [MessagesState] Current state of the messages list.
 * @param onReplyClick Handler for the message built from the composer input.
 * @param onReactionClick Handler passed to each message item.
 * @param onQuotedMessageClick Handler passed to each message item; by default it forwards
 * [MediaGalleryPreviewResultType.SHOW_IN_CHAT] results to the list view model.
 * @param onMessageInfo Handler passed to each message item.
 * @param chatType [ChatType] Whether it's a group or single chat.
 * @param onChannelClick Handler for clicks on the header title.
 * @param onBackClick Handler for the back button in the top bar.
 * @param onScrollToBottom Handler passed to the composer header.
 * @param onAttachmentClick Handler for attachment clicks in the composer header.
 */
@Composable
public fun MessageListScreen(
    channel: Channel,
    currentUser: io.getstream.chat.android.client.models.User?,
    listViewModel: MessageListViewModel,
    composerViewModel: MessageComposerViewModel,
    attachmentsPickerViewModel: AttachmentsPickerViewModel,
    currentState: MessagesState,
    onReplyClick: (Message) -> Unit = { composerViewModel.sendMessage(it) },
    onReactionClick: (Message) -> Unit = {
        listViewModel.selectMessage(it)
    },
    onQuotedMessageClick: (MediaGalleryPreviewResult?) -> Unit = {
        if (it?.resultType == MediaGalleryPreviewResultType.SHOW_IN_CHAT) {
            // The equality check only passes when it is non-null, so it.messageId needs no null check
            // here.
            listViewModel.focusMessage(it.messageId)
        }
    },
    onMessageInfo: (Message) -> Unit = {
        listViewModel.selectReactions(it)
    },
    chatType: ChatType,
    onChannelClick: (Channel) -> Unit = {},
    onBackClick: () -> Unit = {},
    onScrollToBottom: () -> Unit = { composerViewModel.dismissMessageActions() },
    onAttachmentClick: (
        Attachment,
    ) -> Unit = {
        composerViewModel.removeSelectedAttachment(it)
    },
) {
    val showAttachments = remember {
        mutableStateOf(false)
    }

    // Used as the blur radius of the Scaffold, not as a height. 0.dp means no blur.
    val attachmentsHeight = remember {
        mutableStateOf(0.dp)
    }

    // Keyed on the two state holders, so the same lambda instance is kept across recompositions.
    // It sets a 10.dp blur on the Scaffold behind the menu.
    val openAttachments = remember(showAttachments, attachmentsHeight) {
        {
            showAttachments.value = true
            attachmentsHeight.value = 10.dp
        }
    }

    // Resets the blur radius to 0.dp, which turns the blur off.
    val closeAttachments = remember(showAttachments, attachmentsHeight) {
        {
            showAttachments.value = false
            attachmentsHeight.value = 0.dp
        }
    }

    // Children are drawn in order, so the picker, the menu and the dialogs are layered over the
    // Scaffold, with the dialogs on top.
    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            // Blurred while the selected message menu is shown.
            modifier = Modifier.fillMaxSize().blur(attachmentsHeight.value),
            topBar = {
                TopAppBar(
                    title = {
                        MessageHeaderCenterContent(
                            channel = channel,
                            chatType = chatType,
                            user = currentUser,
                            onChannelClick = onChannelClick,
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = onBackClick) {
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    backgroundColor = MaterialTheme.colors.surface,
                )
            },
            bottomBar = {
                MessageComposer(
                    viewModel = composerViewModel,
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                    headerContent = {
                        MessageComposerHeaderContent(it, chatType.isGroupChat(), onScrollToBottom, onAttachmentClick)
                    },
                    mentionPopupContent = { users ->
                        MentionSuggestionList(
                            users,
                            itemContent = { user ->
                                MentionSuggestionListItem(user, { user -> composerViewModel.selectMention(user) })
                            },
                        )
                    },
                    integrations = { messageComposerState ->
                        ComposerIntegration(
                            messageComposerState,
                            { attachmentsPickerViewModel.changeAttachmentPickerVisibility(true) },
                            messageComposerState.ownCapabilities,
                        )
                    },
                    input = { inputState ->
                        MessageInputComposer(inputState, { input -> composerViewModel.setMessageInput(input) })
                    },
                    trailingContent = { messageComposerState ->
                        TrailingInputContent(
                            messageComposerState.inputValue,
                            messageComposerState.coolDownTime,
                            messageComposerState.attachments,
                            messageComposerState.validationErrors,
                            messageComposerState.ownCapabilities,
                            messageComposerState.action is Edit,
                            { input, attachments ->
                                val message = composerViewModel.buildNewMessage(input, attachments)
                                // The composer builds the message, and the caller decides what to
                                // do with it. By default it is handed to composerViewModel.sendMessage.
                                onReplyClick(message)
                            },
                        )
                    },
                )
            },
        ) { paddingValues ->
            MessageList(
                viewModel = listViewModel,
                modifier = Modifier.fillMaxSize()
                    .background(IxretecTheme.colors.background)
                    .padding(paddingValues),
                lazyListState = rememberMessageListState(parentMessageId = currentState.parentMessageId),
                onMediaGalleryPreviewResult = {
                    when (it?.resultType) {
                        // A quote result looks up the message by the returned id. If getMessageWithId finds
                        // none, the composer is left unchanged.
                        MediaGalleryPreviewResultType.QUOTE -> {
                            listViewModel.getMessageWithId(it.messageId)?.let { message ->
                                composerViewModel.performMessageAction(Reply(message))
                            }
                        }
                        // A null result or any other result kind falls through to the empty else
                        // branch and is ignored.
                        MediaGalleryPreviewResultType.SHOW_IN_CHAT -> {
                            listViewModel.focusMessage(it.messageId)
                        }
                        else -> {}
                    }
                },
                emptyContent = {},
            ) { item ->
                MessageListContainer(
                    messageListItem = item,
                    showUserInfo = chatType.isGroupChat(),
                    onLongItemClick = onReactionClick,
                    onQuotedMessageClick = onMessageInfo,
                    onImagePreviewResult = onQuotedMessageClick,
                )
            }
        }
        AttachmentPicker(
            attachmentsPickerViewModel = attachmentsPickerViewModel,
            composerViewModel = composerViewModel,
        )

        MessageMenus(
            listViewModel = listViewModel,
            composerViewModel = composerViewModel,
            openDialog = openAttachments,
            closeDialog = closeAttachments,
        )
        MessageDialog(listViewModel)
    }
}

@Composable
public fun BoxScope.AttachmentPicker(
    attachmentsPickerViewModel: AttachmentsPickerViewModel,
    composerViewModel: MessageComposerViewModel,
) {
    // isShowingAttachments drives the picker's visibility, and changeAttachmentPickerVisibility(false)
    // hides the picker again.
    val state = attachmentsPickerViewModel.isShowingAttachments

    // An offset equal to the content's own height makes the picker slide in from just below the
    // screen edge, for example 350.dp.
    AnimatedVisibility(
        modifier = Modifier.background(Color.DarkGray),
        visible = state,
        enter = slideInVertically(
            initialOffsetY = { it },
        ),
        exit = slideOutVertically(
            targetOffsetY = { it },
        ),
    ) {
        // Selecting attachments hides the picker before passing them to the composer. Dismissing
        // hides it and then calls dismissAttachments().
        AttachmentsPicker(
            modifier = Modifier.align(Alignment.BottomCenter).height(350.dp),
            onAttachmentsSelected = { attachments ->
                attachmentsPickerViewModel.changeAttachmentPickerVisibility(false)
                composerViewModel.addSelectedAttachments(attachments)
            },
            onDismiss = {
                attachmentsPickerViewModel.changeAttachmentPickerVisibility(false)
                attachmentsPickerViewModel.dismissAttachments()
            },
            attachmentsPickerViewModel = attachmentsPickerViewModel,
        )
    }
}

@Composable
public fun MessageDialog(listViewModel: MessageListViewModel) {
    val listState = listViewModel.messageActions
    // find takes only the first matching state, so at most one delete dialog is shown.
    val deleteDialog = listState.find { it is Delete }
    // Applied to both the Box and the dialog, so the dialog sits 16 + 16 = 32.dp from each side.
    val alertOffset = 16.dp
    Box(
        modifier = Modifier.padding(horizontal = alertOffset)
            .fillMaxSize(),
    ) {
        deleteDialog?.let {
            SimpleDialog(
                stringResource(id = R.string.stream_compose_delete_message_title),
                stringResource(R.string.stream_compose_delete_message_text),
                {
                    listViewModel.deleteMessage(deleteDialog.message)
                },
                {
                    // dismissMessageAction receives the whole dialog state, while the other handler
                    // receives only its message.
                    listViewModel.dismissMessageAction(deleteDialog)
                },
                Modifier.padding(alertOffset),
            )
        }

        // If delete and flag states are both present, both dialogs are drawn, and the flag dialog
        // sits above the delete dialog.
        val warnDialog = listState.find { it is Flag }
        warnDialog?.let {
            SimpleDialog(
                stringResource(id = R.string.stream_compose_flag_message_title),
                stringResource(R.string.stream_compose_flag_message_text),
                {
                    listViewModel.flagMessage(warnDialog.message)
                },
                {
                    listViewModel.dismissMessageAction(warnDialog)
                },
                Modifier.padding(alertOffset),
            )
        }
    }
}

@Composable
public fun BoxScope.MessageMenus(
    listViewModel: MessageListViewModel,
    composerViewModel: MessageComposerViewModel,
    openDialog: () -> Unit,
    closeDialog: () -> Unit,
) {
    // This is null when no message is selected.
    val menuState = listViewModel.currentMessagesState.selectedMessageState
    // Falls back to an empty Message so the menu always has a message to render. The menu is only
    // made visible for a message with a non-empty id.
    val message = menuState?.message ?: Message()

    MessageScreenMenu(
        listViewModel = listViewModel,
        composerViewModel = composerViewModel,
        selectedMessageState = menuState,
        selectedMessage = message,
        openDialog = openDialog,
        closeDialog = closeDialog,
    )
}

@Composable
public fun BoxScope.MessageScreenMenu(
    listViewModel: MessageListViewModel,
    composerViewModel: MessageComposerViewModel,
    selectedMessageState: SelectedMessageState?,
    selectedMessage: Message,
    openDialog: () -> Unit,
    closeDialog: () -> Unit,
) {
    val user = listViewModel.user.collectAsState()
    // With no selected message, the menu gets an empty set of own capabilities.
    val ownCapabilities = selectedMessageState?.ownCapabilities ?: emptySet()
    val channelCapabilities =
        listViewModel.isInThread

    // Rebuilt on every recomposition from the current user and the capabilities.
    val factory = defaultMessageOptionsState(selectedMessage, user.value, channelCapabilities, ownCapabilities)

    val menuItems =
        remember { mutableStateOf<List<MessageOptionItemState>>(emptyList()) }

    // An empty result never clears the list. The last non-empty items stay shown, for example
    // while the menu fades out after the selection is cleared.
    if (factory.isNotEmpty()) {
        menuItems.value = factory
    }

    // Both conditions must hold: the state must be SelectedMessageOptionsState and the message id must be non-empty.
    // Fade-out takes 150 ms.
    AnimatedVisibility(
        visible = selectedMessageState is SelectedMessageOptionsState && selectedMessage.id.isNotEmpty(),
        enter = fadeIn(),
        exit = fadeOut(
            animationSpec = tween(150),
        ),
    ) {
        // Runs on every composition while the menu is visible, so the blur is reapplied each time.
        // Writing the same values to the two states again does not change them.
        if (selectedMessageState is SelectedMessageOptionsState && selectedMessage.id.isNotEmpty()) openDialog()

        // Each action goes to the composer, then to the list view model, and then removes the
        // blur. Dismiss calls removeOverlay before removing the blur.
        SelectedMessageMenu(
            message = selectedMessage,
            messageOptions = menuItems.value,
            ownCapabilities = ownCapabilities,
            onMessageAction = { action ->
                composerViewModel.performMessageAction(action)
                listViewModel.performMessageAction(action)
                closeDialog()
            },
            onShowMoreReactionsSelected = {
                listViewModel.selectExtendedReactions(selectedMessage)
                closeDialog()
            },
            modifier = Modifier.align(Alignment.BottomCenter),
            onDismiss = {
                listViewModel.removeOverlay()
                closeDialog()
            },
        )
    }
}
