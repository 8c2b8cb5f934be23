// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.components.messages

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.compose.ui.components.Timestamp
import io.getstream.chat.android.compose.ui.theme.ChatTheme

/**
 * Footer of a message only its author sees (a deleted one): "Only visible to you" and its time.
 */
@Composable
fun OwnedMessageVisibilityContent(message: Message, modifier: Modifier = Modifier) {
    Row(modifier = modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = "Only visible to you",
            modifier = Modifier.padding(end = 8.dp),
            style = ChatTheme.typography.footnote,
            color = ChatTheme.colors.textLowEmphasis,
        )
        Timestamp(date = message.updatedAt ?: message.createdAt ?: message.createdLocallyAt)
    }
}
