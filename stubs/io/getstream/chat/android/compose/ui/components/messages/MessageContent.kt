// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.components.messages

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.utils.message.isDeleted
import io.getstream.chat.android.compose.state.mediagallerypreview.MediaGalleryPreviewResult
import io.getstream.chat.android.compose.ui.theme.ChatTheme

/**
 * What a message says: the quoted message (a tap runs [onQuotedMessageClick]), its attachments by name (a long
 * press runs [onLongItemClick]) and its text; a deleted message says so. There is no media preview here, so
 * [onImagePreviewResult] gets no results.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MessageContent(
    message: Message,
    currentUser: User?,
    modifier: Modifier = Modifier,
    onLongItemClick: (Message) -> Unit = {},
    onQuotedMessageClick: (Message) -> Unit = {},
    onImagePreviewResult: (MediaGalleryPreviewResult?) -> Unit = {},
) {
    if (message.isDeleted()) {
        Text(
            text = "Message deleted",
            modifier = modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            style = ChatTheme.typography.bodyItalic,
            color = ChatTheme.colors.textLowEmphasis,
        )
        return
    }
    Column(modifier = modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
        message.replyTo?.let { quoted ->
            Column(
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .background(ChatTheme.colors.appBackground, RoundedCornerShape(8.dp))
                    .clickable { onQuotedMessageClick(quoted) }
                    .padding(8.dp),
            ) {
                Text(text = quoted.user.name, style = ChatTheme.typography.captionBold, color = ChatTheme.colors.textLowEmphasis)
                Text(text = quoted.text, style = ChatTheme.typography.footnote, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
        // Each attachment is drawn here as a single line of text (its title, else its name, else
        // its URL, else empty), and a tap on it does nothing. The SDK instead draws each
        // attachment with the matching factory from ChatTheme.attachmentFactories.
        message.attachments.forEach { attachment ->
            Text(
                text = attachment.title ?: attachment.name ?: attachment.assetUrl ?: "",
                modifier = Modifier.combinedClickable(onClick = {}, onLongClick = { onLongItemClick(message) }).padding(vertical = 2.dp),
                style = ChatTheme.typography.bodyBold,
                color = ChatTheme.colors.primaryAccent,
            )
        }
        if (message.text.isNotEmpty()) {
            Text(text = message.text, style = ChatTheme.typography.body, color = ChatTheme.colors.textHighEmphasis)
        }
    }
}
