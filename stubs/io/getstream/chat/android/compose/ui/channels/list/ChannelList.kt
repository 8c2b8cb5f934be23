// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.channels.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.viewmodel.channels.ChannelListViewModel

/**
 * The channels of [viewModel], newest activity first: each with its name, the preview of its last message and
 * the number of unread messages. [loadingContent] shows while loading, [emptySearchContent] when no channel
 * matches.
 */
@Composable
fun ChannelList(
    viewModel: ChannelListViewModel,
    modifier: Modifier = Modifier,
    onChannelClick: (Channel) -> Unit = {},
    loadingContent: @Composable () -> Unit = {},
    emptySearchContent: @Composable (String) -> Unit = {},
) {
    val state = viewModel.channelsState
    val user by viewModel.user.collectAsState()
    when {
        state.isLoading -> loadingContent()
        // When there are no channels, this stub always calls emptySearchContent with an empty
        // query. The SDK instead passes the current search query, and shows separate empty content
        // when no search is active.
        state.channelItems.isEmpty() -> emptySearchContent("")
        else -> LazyColumn(modifier = modifier) {
            items(state.channelItems, key = { it.channel.cid }) { item ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { onChannelClick(item.channel) }.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = ChatTheme.channelNameFormatter.formatChannelName(item.channel, user),
                            style = ChatTheme.typography.bodyBold,
                            color = ChatTheme.colors.textHighEmphasis,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        item.channel.messages.lastOrNull { it.deletedAt == null }?.let { last ->
                            Text(
                                text = ChatTheme.messagePreviewFormatter.formatMessagePreview(last, user),
                                style = ChatTheme.typography.body,
                                color = ChatTheme.colors.textLowEmphasis,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                    if (item.unreadCount > 0) {
                        Box(modifier = Modifier.background(ChatTheme.colors.errorAccent, CircleShape).padding(horizontal = 8.dp, vertical = 2.dp)) {
                            Text(text = item.unreadCount.toString(), style = ChatTheme.typography.footnote, color = ChatTheme.colors.barsBackground)
                        }
                    }
                }
                Divider()
            }
        }
    }
}
