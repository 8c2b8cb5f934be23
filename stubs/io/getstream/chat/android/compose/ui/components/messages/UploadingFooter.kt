// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.components.messages

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.compose.ui.theme.ChatTheme

/**
 * "Uploading n/m": how many of the message's attachments are on their way.
 */
@Composable
fun UploadingFooter(message: Message, modifier: Modifier = Modifier) {
    val uploading = message.attachments.count { it.uploadState is Attachment.UploadState.InProgress }
    Text(
        text = "Uploading $uploading/${message.attachments.size}",
        modifier = modifier,
        style = ChatTheme.typography.footnote,
        color = ChatTheme.colors.textLowEmphasis,
    )
}
