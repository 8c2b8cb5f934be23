// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.components.channels

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.utils.SyncStatus
import io.getstream.chat.android.compose.ui.theme.ChatTheme

/**
 * State of an own message: sent (a tick, in the accent colour once read by others) or failed.
 */
@Composable
fun MessageReadStatusIcon(message: Message, isMessageRead: Boolean, modifier: Modifier = Modifier) {
    if (message.syncStatus == SyncStatus.FAILED_PERMANENTLY) {
        Icon(Icons.Default.Warning, contentDescription = null, modifier = modifier.size(16.dp), tint = ChatTheme.colors.errorAccent)
    } else {
        Icon(
            Icons.Default.Done,
            contentDescription = null,
            modifier = modifier.size(16.dp),
            tint = if (isMessageRead) ChatTheme.colors.primaryAccent else ChatTheme.colors.textLowEmphasis,
        )
    }
}
