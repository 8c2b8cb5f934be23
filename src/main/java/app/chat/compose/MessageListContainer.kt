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
import app.attachment.IxretecTheme

@Composable
public fun MessageListContainer(
    messageListItem: xm.i_2,
    showUserInfo: Boolean,
    onLongItemClick: (Message) -> Unit,
    onQuotedMessageClick: (Message) -> Unit,
    onImagePreviewResult: (tm.d_2?) -> Unit,
) {
    vn.e_2.e(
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

@Composable
public fun MessageContent(
    messageItem: xm.h_2,
    modifier: Modifier = Modifier,
    showUserInfo: Boolean,
    onMessageClick: (Message) -> Unit = {},
    onQuotedMessageClick: (Message) -> Unit = {},
    onImagePreviewResult: (tm.d_2?) -> Unit = {},
) {
    val message = messageItem.a()
    val isMine = messageItem.c()
    val bubbleShape = when (isMine) {
        true -> wn.a_2.a.l().g()
        false -> wn.a_2.a.l().h()
    }
    val backgroundColor = when {
        // A deleted message takes the deleted colour regardless of who sent it.
        message.deletedAt != null -> wn.a_2.a.e().f()
        isMine -> wn.a_2.a.e().w()
        else -> wn.a_2.a.e().q()
    }

    Row(
        verticalAlignment = Alignment.Bottom,
    ) {

        // This same condition picks the 6 dp padding below, so change both together or the column
        // indent will no longer match whether the thumbnail is shown.
        if (!messageItem.o() && (messageItem.l() || messageItem.j() == xm.g_2.a_2.a ||
                messageItem.j() == xm.g_2.c_2.a) && showUserInfo
        ) {
            ChatUtils.showThumbnail(
                user = message.user,
            )
        }

        // Messages without an avatar are indented so they line up with those that have one
        Column(
            modifier = Modifier.then(
                if (!messageItem.o() && (messageItem.l() || messageItem.j() == xm.g_2.a_2.a ||
                        messageItem.j() == xm.g_2.c_2.a) && showUserInfo
                ) {
                    Modifier.padding(start = 6.dp, top = 4.dp)
                } else if (!messageItem.o() && (messageItem.l() || messageItem.j() != xm.g_2.a_2.a ||
                        messageItem.j() != xm.g_2.c_2.a) && showUserInfo
                ) {
                    // Without a thumbnail, a 44 dp start indent stands in for its width. This
                    // applies only when user info is shown and messageItem.o() is false.
                    Modifier.padding(start = 44.dp, top = 4.dp)
                } else {
                    // When messageItem.o() is true or showUserInfo is false, there is no start
                    // indent at all.
                    Modifier.padding(start = 0.dp, top = 4.dp, end = 0.dp)
                }
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // For a permanently failed send, the bubble has no border and the error icon is
            // overlaid on its bottom-end corner.
            if (messageItem.o() && message.syncStatus == em.e_2.FAILED_PERMANENTLY) {
                Box {
                    mn.e_2.a(backgroundColor, bubbleShape) {
                        mn.f_2.d(
                            message,
                            message.user,
                            onLongItemClick = onMessageClick,
                            onQuotedMessageClick = onQuotedMessageClick,
                            onImagePreviewResult = onImagePreviewResult,
                        )
                    }
                    Icon(
                        painter = painterResource(id = R.drawable.stream_compose_ic_error),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.BottomEnd),
                        tint = wn.a_2.a.e().h(),
                    )
                }
            } else {
                mn.e_2.a(
                    backgroundColor,
                    bubbleShape,
                    Modifier.align(if (!messageItem.o()) Alignment.Start else Alignment.End),
                    if (messageItem.o()) null else BorderStroke(1.dp, colorResource(id = R.color.gray_200)),
                ) {
                    Column(
                        modifier = modifier.then(
                            if (message.replyTo != null) Modifier.padding(6.dp) else Modifier.padding(4.dp)
                        ),
                    ) {
                        // The sender name is hidden when messageItem.o() is true, when
                        // cr.b_2.i(message) holds, or when showUserInfo is false.
                        if (!messageItem.o() && !cr.b_2.i(message) && showUserInfo) {
                            Text(
                                text = messageItem.k().user.name,
                                modifier = Modifier
                                    .clipToBounds()
                                    .padding(start = 12.dp, top = 8.dp, end = 12.dp),
                                color = ChatUtils.getColorForString(
                                    s = messageItem.k().user.name
                                ),
                                style = IxretecTheme.typography.caption,
                            )
                        }

                        mn.f_2.d(
                            message,
                            message.user,
                            onLongItemClick = onMessageClick,
                            onQuotedMessageClick = onQuotedMessageClick,
                            onImagePreviewResult = onImagePreviewResult,
                        )
                    }
                }
            }
            // The footer sits under the bubble in every branch, including the failed one.
            MessageFooter(messageItem)
        }
    }
}

@Composable
fun ColumnScope.MessageFooter(
    messageItem: xm.h_2,
) {
    val message = messageItem.k()

    // Order matters. A pending upload takes precedence, and the mn.n_2 footer is used only when
    // cr.b_2.i holds and the item is VISIBLE_FOR_CURRENT_USER.
    if (ChatUtils.isPendingUpload(message)) {
        mn.s_2.a(message, Modifier.align(Alignment.End))
    } else if (cr.b_2.i(message) &&
        messageItem.h() == nm.d_2.VISIBLE_FOR_CURRENT_USER
    ) {
        mn.n_2.a(message)
    } else {

        if (messageItem.o()) {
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

@Composable
public fun MessageFooterContent(
    messageItem: xm.h_2,
    modifier: Modifier = Modifier,
) {
    val message = messageItem.k()
    // createdLocallyAt is the fallback while createdAt is null. If both are null, no time is
    // drawn.
    val date = message.createdAt ?: message.createdLocallyAt

    // Nothing is drawn unless messageItem.l() is true.
    if (messageItem.l()) {
        Row(
            modifier = modifier
                .padding(vertical = 4.dp),
        ) {
            if (!messageItem.o()) {
                date?.let {
                    fn.j_2.a(it, formatType = rm.a_2.TIME)
                }

            } else {
                date?.let {
                    fn.j_2.a(it, formatType = rm.a_2.TIME)
                }
                // This reuses the caller's modifier, so it inherits the End alignment plus a 4 dp
                // gap after the time.
                jn.a_2.b(
                    messageItem.k(),
                    messageItem.n(),
                    modifier.padding(start = 4.dp),
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
public fun MessageListItem(
    messageItem: xm.h_2,
    showUserInfo: Boolean,
    onLongItemClick: (Message) -> Unit,
    onThreadClick: (Message) -> Unit = {},
    onQuotedMessageClick: (Message) -> Unit = {},
    onImagePreviewResult: (tm.d_2?) -> Unit = {},
) {
    val message = messageItem.a()
    val focusState = messageItem.d()

    // When cr.b_2.i(message) is true, the item gets no click handling, so neither the long press
    // nor the thread tap fires.
    val clickModifier = if (cr.b_2.i(message)) {
        Modifier
    } else {
        Modifier.combinedClickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onLongClick = {
                if (!ChatUtils.isPendingUpload(message)) {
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
    val isFocused = focusState is xm.f_2
    var backgroundColor = if (!isFocused && !message.pinned) {
        b1.g2_2.b.d()
    } else {
        wn.a_2.a.e().j()
    }
    // Pinned messages keep a static highlight. The colour animates only when focusState is
    // non-null: 300 ms towards the focus colour, 1000 ms back out.
    val shouldAnimate = !message.pinned && focusState != null
    if (shouldAnimate) {
        backgroundColor = animateColorAsState(
            targetValue = backgroundColor,
            animationSpec = tween(durationMillis = if (isFocused) 300 else 1000),
        ).value
    }

    val messageAlignment = wn.a_2.a.h().a(messageItem)
    val description = stringResource(id = R.string.stream_compose_cd_message_item)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = backgroundColor)
            .semantics { contentDescription = description },
        contentAlignment = messageAlignment.l(),
    ) {
        Row(
            modifier = Modifier
                .widthIn(max = 300.dp)
                .then(clickModifier),
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalAlignment = messageAlignment.f(),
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
