// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.messages.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.getstream.chat.android.compose.state.mediagallerypreview.MediaGalleryPreviewResult
import io.getstream.chat.android.compose.state.messages.list.MessageFocused
import io.getstream.chat.android.compose.state.messages.list.MessageItemState
import io.getstream.chat.android.compose.state.messages.list.MessageListItemState
import io.getstream.chat.android.compose.viewmodel.messages.MessageListViewModel

/**
 * Scroll state of a message list; a list of another thread ([parentMessageId]) starts anew.
 */
@Composable
fun rememberMessageListState(parentMessageId: String? = null): LazyListState = remember(parentMessageId) { LazyListState() }

/**
 * The messages of [viewModel], newest at the bottom, each drawn by [itemContent]; [emptyContent] while there are
 * none. The list scrolls to a focused message. Results of a media preview would go to
 * [onMediaGalleryPreviewResult]; [itemContent] draws the items here, so it passes them on itself.
 */
@Composable
fun MessageList(
    viewModel: MessageListViewModel,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberMessageListState(parentMessageId = viewModel.currentMessagesState.parentMessageId),
    onMediaGalleryPreviewResult: (MediaGalleryPreviewResult?) -> Unit = {},
    emptyContent: @Composable () -> Unit = { Box(Modifier) { Text("No messages yet") } },
    itemContent: @Composable (MessageListItemState) -> Unit,
) {
    val items = viewModel.currentMessagesState.messageItems
    if (items.isEmpty() && !viewModel.currentMessagesState.isLoading) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) { emptyContent() }
        return
    }
    val focusedIndex = items.indexOfFirst { it is MessageItemState && it.focusState == MessageFocused }
    LaunchedEffect(focusedIndex) {
        if (focusedIndex >= 0) lazyListState.animateScrollToItem(focusedIndex)
    }
    LazyColumn(modifier = modifier, state = lazyListState, reverseLayout = true) {
        items(items, key = { (it as? MessageItemState)?.message?.id ?: it.hashCode() }) { item -> itemContent(item) }
    }
}

/**
 * One item of the list: a message by [messageItemContent], any other item by [helperContent].
 */
@Composable
fun MessageContainer(
    messageListItem: MessageListItemState,
    helperContent: @Composable (MessageListItemState) -> Unit = {},
    messageItemContent: @Composable (MessageItemState) -> Unit,
) {
    when (messageListItem) {
        is MessageItemState -> messageItemContent(messageListItem)
        else -> helperContent(messageListItem)
    }
}
