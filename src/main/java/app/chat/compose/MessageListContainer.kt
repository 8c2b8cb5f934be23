/*
 * Renders each message row of a Stream Chat Compose message list, with an avatar, a colored sender
 * name, a bordered bubble and a time and read-status footer. MessageListContainer gives each list
 * entry to the library's MessageContainer, whose message lambda calls MessageListItem.
 * MessageListItem adds click handling and a highlight background, then calls MessageContent, which
 * chooses the bubble shape, color and indent and ends with MessageFooter. MessageFooter picks an
 * upload, deleted-visibility or timestamp footer, and MessageFooterContent draws the timestamp
 * one. Data flows down as a MessageItemState plus the showUserInfo flag, and user actions flow
 * back up through the Message callbacks.
 */
package app.chat.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.chainelsbv.ixretec.geldersepoort.R
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.utils.SyncStatus
import io.getstream.chat.android.client.utils.message.isDeleted
import io.getstream.chat.android.common.state.DeletedMessageVisibility
import io.getstream.chat.android.compose.state.DateFormatType
import io.getstream.chat.android.compose.state.mediagallerypreview.MediaGalleryPreviewResult
import io.getstream.chat.android.compose.state.messages.list.MessageFocused
import io.getstream.chat.android.compose.state.messages.list.MessageItemGroupPosition
import io.getstream.chat.android.compose.state.messages.list.MessageItemState
import io.getstream.chat.android.compose.state.messages.list.MessageListItemState
import io.getstream.chat.android.compose.ui.components.Timestamp
import io.getstream.chat.android.compose.ui.components.channels.MessageReadStatusIcon
import io.getstream.chat.android.compose.ui.components.messages.MessageBubble
import io.getstream.chat.android.compose.ui.components.messages.OwnedMessageVisibilityContent
import io.getstream.chat.android.compose.ui.components.messages.UploadingFooter
import io.getstream.chat.android.compose.ui.messages.list.MessageContainer
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import androidx.compose.ui.graphics.Color
import app.attachment.IxretecTheme

/**
 * The helperContent slot is given an empty lambda, so it draws nothing. Each MessageItemState goes
 * to MessageListItem with the same callbacks, and onThreadClick is not passed, so its empty
 * default applies.
 */
@Composable
public fun MessageListContainer(
    messageListItem: MessageListItemState,
    showUserInfo: Boolean,
    onLongItemClick: (Message) -> Unit,
    onQuotedMessageClick: (Message) -> Unit,
    onImagePreviewResult: (MediaGalleryPreviewResult?) -> Unit,
) {
    MessageContainer(
        messageListItem,
        helperContent = {},
    ) { messageItem ->
        MessageListItem(
            messageItem = messageItem,
            showUserInfo = showUserInfo,
            onLongItemClick = onLongItemClick,
            onQuotedMessageClick = onQuotedMessageClick,
            onImagePreviewResult = onImagePreviewResult,
        )
    }
}

/**
 * The caller's modifier is applied only to the inner Column of the normal bubble, never on the
 * failed-send path. onMessageClick is handed to the library content as its onLongItemClick.
 */
@Composable
public fun MessageContent(
    messageItem: MessageItemState,
    modifier: Modifier = Modifier,
    showUserInfo: Boolean,
    onMessageClick: (Message) -> Unit = {},
    onQuotedMessageClick: (Message) -> Unit = {},
    onImagePreviewResult: (MediaGalleryPreviewResult?) -> Unit = {},
) {
    val message = messageItem.message
    val isMine = messageItem.isMine
    val bubbleShape = when (isMine) {
        true -> ChatTheme.shapes.myMessageBubble
        false -> ChatTheme.shapes.otherMessageBubble
    }
    // The deleted check comes first, so a deleted own message uses deletedMessagesBackground
    // instead of ownMessagesBackground.
    val backgroundColor = when {
        message.deletedAt != null -> ChatTheme.colors.deletedMessagesBackground
        isMine -> ChatTheme.colors.ownMessagesBackground
        else -> ChatTheme.colors.otherMessagesBackground
    }

    Row(
        verticalAlignment = Alignment.Bottom,
    ) {

        // The avatar appears only for other users' messages when showUserInfo is true and the item
        // shows a footer or is a Bottom or None group position. For example, a Middle message with
        // no footer gets no avatar. The same condition is repeated in the Column padding below, so
        // the two must stay in step.
        if (!messageItem.isMine && (messageItem.showMessageFooter || messageItem.groupPosition == MessageItemGroupPosition.Bottom ||
                messageItem.groupPosition == MessageItemGroupPosition.None) && showUserInfo
        ) {
            Thumbnail(
                user = message.user,
            )
        }

        // Messages without an avatar are indented so they line up with those that have one
        Column(
            modifier = Modifier.then(
                if (!messageItem.isMine && (messageItem.showMessageFooter || messageItem.groupPosition == MessageItemGroupPosition.Bottom ||
                        messageItem.groupPosition == MessageItemGroupPosition.None) && showUserInfo
                ) {
                    // This adds a 6 dp gap between the thumbnail and the bubble.
                    Modifier.padding(start = 6.dp, top = 4.dp)
                } else if (!messageItem.isMine && (messageItem.showMessageFooter || messageItem.groupPosition != MessageItemGroupPosition.Bottom ||
                        messageItem.groupPosition != MessageItemGroupPosition.None) && showUserInfo
                ) {
                    // Without a thumbnail, a 44 dp start indent stands in for its width. This
                    // applies only when user info is shown and messageItem.isMine is false.
                    Modifier.padding(start = 44.dp, top = 4.dp)
                } else {
                    // When messageItem.isMine is true or showUserInfo is false, there is no start
                    // indent at all.
                    Modifier.padding(start = 0.dp, top = 4.dp, end = 0.dp)
                }
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A permanently failed own message puts its bubble in a Box so an error icon can
            // overlay the bottom-end corner. This path has no border, no sender name and no
            // alignment modifier.
            if (messageItem.isMine && message.syncStatus == SyncStatus.FAILED_PERMANENTLY) {
                Box {
                    MessageBubble(backgroundColor, bubbleShape) {
                        io.getstream.chat.android.compose.ui.components.messages.MessageContent(
                            message,
                            message.user,
                            onLongItemClick = onMessageClick,
                            onQuotedMessageClick = onQuotedMessageClick,
                            onImagePreviewResult = onImagePreviewResult,
                        )
                    }
                    // A null contentDescription marks the 24 dp icon as decorative, so
                    // accessibility services skip it.
                    Icon(
                        painter = painterResource(id = R.drawable.stream_compose_ic_error),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.BottomEnd),
                        tint = ChatTheme.colors.errorAccent,
                    )
                }
            } else {
                // Other users' bubbles align to Start and get a 1 dp gray_200 border. Own bubbles
                // align to End and get no border (null).
                MessageBubble(
                    backgroundColor,
                    bubbleShape,
                    Modifier.align(if (!messageItem.isMine) Alignment.Start else Alignment.End),
                    if (messageItem.isMine) null else BorderStroke(1.dp, colorResource(id = R.color.gray_200)),
                ) {
                    // A message with replyTo set gets 6 dp inner padding instead of 4 dp, leaving
                    // more room around the quoted content.
                    Column(
                        modifier = modifier.then(
                            if (message.replyTo != null) Modifier.padding(6.dp) else Modifier.padding(4.dp)
                        ),
                    ) {
                        // The sender name is hidden when messageItem.isMine is true, when
                        // message.isDeleted() holds, or when showUserInfo is false.
                        if (!messageItem.isMine && !message.isDeleted() && showUserInfo) {
                            // The color is built from the Int that getColorForString returns for
                            // the user's name. clipToBounds keeps the drawn text inside the Text's
                            // own bounds.
                            Text(
                                text = messageItem.message.user.name,
                                modifier = Modifier
                                    .clipToBounds()
                                    .padding(start = 12.dp, top = 8.dp, end = 12.dp),
                                color = Color(getColorForString(
                                    input = messageItem.message.user.name
                                )),
                                style = IxretecTheme.typography.caption,
                            )
                        }

                        // The message body is drawn beneath the optional name inside the same
                        // padded Column.
                        io.getstream.chat.android.compose.ui.components.messages.MessageContent(
                            message,
                            message.user,
                            onLongItemClick = onMessageClick,
                            onQuotedMessageClick = onQuotedMessageClick,
                            onImagePreviewResult = onImagePreviewResult,
                        )
                    }
                }
            }
            // The footer is drawn below the bubble on both paths. It sits inside this Column,
            // which gives MessageFooter the ColumnScope it needs.
            MessageFooter(messageItem)
        }
    }
}

/**
 * The ColumnScope receiver is what makes Modifier.align(Alignment.End) available for
 * right-aligning footers.
 */
@Composable
fun ColumnScope.MessageFooter(
    messageItem: MessageItemState,
) {
    val message = messageItem.message

    // Order matters. A pending upload takes precedence, and the OwnedMessageVisibilityContent footer is
    // used only when isDeleted holds and the item is VISIBLE_FOR_CURRENT_USER.
    if (message.hasPendingUploads()) {
        // The uploading footer is pinned to the end edge of the column.
        UploadingFooter(message, Modifier.align(Alignment.End))
    } else if (message.isDeleted() &&
        messageItem.deletedMessageVisibility == DeletedMessageVisibility.VISIBLE_FOR_CURRENT_USER
    ) {
        OwnedMessageVisibilityContent(message)
    } else {

        // Own footers align to End. Other users' footers keep the Column's Start alignment.
        if (messageItem.isMine) {
            MessageFooterContent(
                messageItem = messageItem,
                modifier = Modifier.align(Alignment.End)
            )
        } else {
            MessageFooterContent(
                messageItem = messageItem,
            )
        }
    }
}

/**
 * date falls back to createdLocallyAt when createdAt is null. If both are null, no timestamp is
 * drawn, but own messages still get the read-status icon.
 */
@Composable
public fun MessageFooterContent(
    messageItem: MessageItemState,
    modifier: Modifier = Modifier,
) {
    val message = messageItem.message
    val date = message.createdAt ?: message.createdLocallyAt

    // Nothing is drawn unless messageItem.showMessageFooter is true.
    if (messageItem.showMessageFooter) {
        Row(
            modifier = modifier
                .padding(vertical = 4.dp),
        ) {
            if (!messageItem.isMine) {
                date?.let {
                    // Other users' messages show only the time-formatted timestamp.
                    Timestamp(it, formatType = DateFormatType.TIME)
                }

            } else {
                date?.let {
                    Timestamp(it, formatType = DateFormatType.TIME)
                }
                // The read icon follows the timestamp. It reuses this function's modifier with 4
                // dp start padding added, so the caller's alignment also reaches the icon.
                MessageReadStatusIcon(
                    messageItem.message,
                    messageItem.isMessageRead,
                    modifier.padding(start = 4.dp),
                )
            }
        }
    }
}

/**
 * The opt-in is needed for combinedClickable. Each message becomes a full-width Box whose
 * background carries the focus or pin highlight.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
public fun MessageListItem(
    messageItem: MessageItemState,
    showUserInfo: Boolean,
    onLongItemClick: (Message) -> Unit,
    onThreadClick: (Message) -> Unit = {},
    onQuotedMessageClick: (Message) -> Unit = {},
    onImagePreviewResult: (MediaGalleryPreviewResult?) -> Unit = {},
) {
    val message = messageItem.message
    val focusState = messageItem.focusState

    // When message.isDeleted() is true, the item gets no click handling, so neither the long press
    // nor the thread tap fires.
    val clickModifier = if (message.isDeleted()) {
        Modifier
    } else {
        // indication = null means no ripple is drawn. The remembered MutableInteractionSource
        // keeps the same interaction state across recompositions.
        Modifier.combinedClickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onLongClick = {
                if (!message.hasPendingUploads()) {
                    onLongItemClick(message)
                }
            },
            onClick = {
                if (message.threadParticipants.isNotEmpty()) {
                    onThreadClick(message)
                }
            },
        )
    }

    // Focused or pinned messages get the highlight color
    val isFocused = focusState is MessageFocused
    // A message is highlighted if it is focused or pinned. Otherwise the background is
    // transparent.
    var backgroundColor = if (!isFocused && !message.pinned) {
        Color.Transparent
    } else {
        ChatTheme.colors.highlight
    }
    // The color animates only for unpinned messages that have a focusState, so a pinned message
    // keeps a static highlight. Becoming focused fades in over 300 ms, and losing focus fades back
    // to transparent over 1000 ms.
    val shouldAnimate = !message.pinned && focusState != null
    if (shouldAnimate) {
        backgroundColor = animateColorAsState(
            targetValue = backgroundColor,
            animationSpec = tween(durationMillis = if (isFocused) 300 else 1000),
        ).value
    }

    // The provider returns two values: contentAlignment places the row inside the full-width Box,
    // and itemAlignment aligns children inside the inner Column.
    val messageAlignment = ChatTheme.messageAlignmentProvider.provideMessageAlignment(messageItem)
    // The whole item is labelled with one string resource for accessibility.
    val description = stringResource(id = R.string.stream_compose_cd_message_item)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = backgroundColor)
            .semantics { contentDescription = description },
        contentAlignment = messageAlignment.contentAlignment,
    ) {
        // The row is capped at 300 dp, and the click modifier is attached here. As a result, taps
        // land only on the content area, not on the full-width highlighted background.
        Row(
            modifier = Modifier
                .widthIn(max = 300.dp)
                .then(clickModifier),
        ) {
            // This 16 dp horizontal padding keeps bubbles off the screen edges on both sides.
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalAlignment = messageAlignment.itemAlignment,
            ) {
                MessageContent(
                    messageItem = messageItem,
                    showUserInfo = showUserInfo,
                    onMessageClick = onLongItemClick,
                    onQuotedMessageClick = onQuotedMessageClick,
                    onImagePreviewResult = onImagePreviewResult,
                )
            }
        }
    }

}
