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

/**
 * Message list screen with a header, the message list, the message composer, the attachments
 * picker, the selected message menu and the delete and flag dialogs.
 *
 * @param channel [Channel] shown in the header.
 * @param currentUser User passed to the header.
 * @param listViewModel [co.c_2] View model of the message list.
 * @param composerViewModel [co.b_2] View model of the message composer.
 * @param attachmentsPickerViewModel [co.a_2] View model of the attachments picker.
 * @param currentState [vm.b_2] Current state of the messages list.
 * @param onReplyClick Handler for the message built from the composer input.
 * @param onReactionClick Handler passed to each message item.
 * @param onQuotedMessageClick Handler passed to each message item; by default it forwards
 * [tm.e_2.SHOW_IN_CHAT] results to the list view model.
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
    listViewModel: co.c_2,
    composerViewModel: co.b_2,
    attachmentsPickerViewModel: co.a_2,
    currentState: vm.b_2,
    onReplyClick: (Message) -> Unit = { composerViewModel.x(it) },
    onReactionClick: (Message) -> Unit = {
        listViewModel.H0(it)
    },
    onQuotedMessageClick: (tm.d_2?) -> Unit = {
        if (it?.b() == tm.e_2.SHOW_IN_CHAT) {
            // The equality check only passes when it is non-null, so it.a() needs no null check
            // here.
            listViewModel.U(it.a())
        }
    },
    onMessageInfo: (Message) -> Unit = {
        listViewModel.F0(it)
    },
    chatType: ChatType,
    onChannelClick: (Channel) -> Unit = {},
    onBackClick: () -> Unit = {},
    onScrollToBottom: () -> Unit = { composerViewModel.r() },
    onAttachmentClick: (
        Attachment,
    ) -> Unit = {
        composerViewModel.u(it)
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
                        MessageHeader(
                            channel = channel,
                            chatType = chatType,
                            currentUser = currentUser,
                            onHeaderTitleClick = onChannelClick,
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
                un.b_2.j(
                    viewModel = composerViewModel,
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                    headerContent = {
                        MessageComposerHeader(it, chatType.isGroupChat(), onScrollToBottom, onAttachmentClick)
                    },
                    mentionPopupContent = { users ->
                        rn.c_2.b(
                            users,
                            itemContent = { user ->
                                MentionItem(user, { user -> composerViewModel.w(user) })
                            },
                        )
                    },
                    integrations = { messageComposerState ->
                        MessageComposerIntegrations(
                            messageComposerState,
                            { attachmentsPickerViewModel.q(true) },
                            messageComposerState.s(),
                        )
                    },
                    input = { inputState ->
                        MessageComposerInput(inputState, { input -> composerViewModel.z(input) })
                    },
                    trailingContent = { messageComposerState ->
                        MessageComposerTrailingContent(
                            messageComposerState.p(),
                            messageComposerState.m(),
                            messageComposerState.k(),
                            messageComposerState.t(),
                            messageComposerState.s(),
                            messageComposerState.i() is nm.e_2,
                            { input, attachments ->
                                val message = composerViewModel.q(input, attachments)
                                // The composer builds the message, and the caller decides what to
                                // do with it. By default it is handed to composerViewModel.x.
                                onReplyClick(message)
                            },
                        )
                    },
                )
            },
        ) { paddingValues ->
            vn.g_2.d(
                viewModel = listViewModel,
                modifier = Modifier.fillMaxSize()
                    .background(IxretecTheme.getColors().background)
                    .padding(paddingValues),
                lazyListState = xn.n_2.a(parentMessageId = currentState.l()),
                onMediaGalleryPreviewResult = {
                    when (it?.b()) {
                        // A quote result looks up the message by the returned id. If d0 finds
                        // none, the composer is left unchanged.
                        tm.e_2.QUOTE -> {
                            listViewModel.d0(it.a())?.let { message ->
                                composerViewModel.t(nm.m_2(message))
                            }
                        }
                        // A null result or any other result kind falls through to the empty else
                        // branch and is ignored.
                        tm.e_2.SHOW_IN_CHAT -> {
                            listViewModel.U(it.a())
                        }
                        else -> {}
                    }
                },
                emptyContent = {},
            ) { item ->
                MessageListContainer(
                    item = item,
                    isGroup = chatType.isGroupChat(),
                    onReactionClick = onReactionClick,
                    onMessageInfo = onMessageInfo,
                    onQuotedMessageClick = onQuotedMessageClick,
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
    attachmentsPickerViewModel: co.a_2,
    composerViewModel: co.b_2,
) {
    // A() drives the picker's visibility, and q(false) hides the picker again.
    val state = attachmentsPickerViewModel.A()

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
        // hides it and then calls s().
        sn.a_2.b(
            modifier = Modifier.align(Alignment.BottomCenter).height(350.dp),
            onAttachmentsSelected = { attachments ->
                attachmentsPickerViewModel.q(false)
                composerViewModel.p(attachments)
            },
            onDismiss = {
                attachmentsPickerViewModel.q(false)
                attachmentsPickerViewModel.s()
            },
            attachmentsPickerViewModel = attachmentsPickerViewModel,
        )
    }
}

@Composable
public fun MessageDialog(listViewModel: co.c_2) {
    val listState = listViewModel.b0()
    // find takes only the first matching state, so at most one delete dialog is shown.
    val deleteDialog = listState.find { it is nm.c_2 }
    // Applied to both the Box and the dialog, so the dialog sits 16 + 16 = 32.dp from each side.
    val alertOffset = 16.dp
    Box(
        modifier = Modifier.padding(horizontal = alertOffset)
            .fillMaxSize(),
    ) {
        deleteDialog?.let {
            fn.h_2.a(
                stringResource(id = R.string.stream_compose_delete_message_title),
                stringResource(R.string.stream_compose_delete_message_text),
                {
                    listViewModel.Q(deleteDialog.a())
                },
                {
                    // R receives the whole dialog state, while the other handler receives only its
                    // a().
                    listViewModel.R(deleteDialog)
                },
                Modifier.padding(alertOffset),
            )
        }

        // If delete and flag states are both present, both dialogs are drawn, and the flag dialog
        // sits above the delete dialog.
        val warnDialog = listState.find { it is nm.f_2 }
        warnDialog?.let {
            fn.h_2.a(
                stringResource(id = R.string.stream_compose_flag_message_title),
                stringResource(R.string.stream_compose_flag_message_text),
                {
                    listViewModel.T(warnDialog.a())
                },
                {
                    listViewModel.R(warnDialog)
                },
                Modifier.padding(alertOffset),
            )
        }
    }
}

@Composable
public fun BoxScope.MessageMenus(
    listViewModel: co.c_2,
    composerViewModel: co.b_2,
    openDialog: () -> Unit,
    closeDialog: () -> Unit,
) {
    // This is null when no message is selected.
    val menuState = listViewModel.X().m()
    // Falls back to an empty Message so the menu always has a message to render. The menu is only
    // made visible for a message with a non-empty id.
    val message = menuState?.a() ?: Message()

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
    listViewModel: co.c_2,
    composerViewModel: co.b_2,
    selectedMessageState: vm.j_2?,
    selectedMessage: Message,
    openDialog: () -> Unit,
    closeDialog: () -> Unit,
) {
    val user = listViewModel.j0().collectAsState()
    // With no selected message, the menu gets an empty set of own capabilities.
    val ownCapabilities = selectedMessageState?.b() ?: emptySet()
    val channelCapabilities =
        listViewModel.l0()

    // Rebuilt on every recomposition from the current user and the capabilities.
    val factory = ln.b_2.c(selectedMessage, user.value, channelCapabilities, ownCapabilities)

    val menuItems =
        remember { mutableStateOf<List<um.a_2>>(emptyList()) }

    // An empty result never clears the list. The last non-empty items stay shown, for example
    // while the menu fades out after the selection is cleared.
    if (factory.isNotEmpty()) {
        menuItems.value = factory
    }

    // Both conditions must hold: the state must be vm.g_2 and the message id must be non-empty.
    // Fade-out takes 150 ms.
    AnimatedVisibility(
        visible = selectedMessageState is vm.g_2 && selectedMessage.id.isNotEmpty(),
        enter = fadeIn(),
        exit = fadeOut(
            animationSpec = tween(150),
        ),
    ) {
        // Runs on every composition while the menu is visible, so the blur is reapplied each time.
        // Writing the same values to the two states again does not change them.
        if (selectedMessageState is vm.g_2 && selectedMessage.id.isNotEmpty()) openDialog()

        // Each action goes to the composer, then to the list view model, and then removes the
        // blur. Dismiss calls D0 before removing the blur.
        on.a_2.c(
            message = selectedMessage,
            messageOptions = menuItems.value,
            ownCapabilities = ownCapabilities,
            onMessageAction = { action ->
                composerViewModel.t(action)
                listViewModel.A0(action)
                closeDialog()
            },
            onShowMoreReactionsSelected = { listViewModel.G0(selectedMessage) },
            modifier = Modifier.align(Alignment.BottomCenter),
            onDismiss = {
                listViewModel.D0()
                closeDialog()
            },
        )
    }
}
