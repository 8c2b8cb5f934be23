// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.components.selectedmessage

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.common.state.MessageAction
import io.getstream.chat.android.compose.state.messageoptions.MessageOptionItemState
import io.getstream.chat.android.compose.ui.theme.ChatTheme

/**
 * The menu of [message] over a dimmed screen: its [messageOptions] (a tap runs [onMessageAction]) and, where the
 * user may react ("send-reaction"), "More reactions" ([onShowMoreReactionsSelected]). A tap outside runs
 * [onDismiss].
 */
@Composable
fun SelectedMessageMenu(
    message: Message,
    messageOptions: List<MessageOptionItemState>,
    ownCapabilities: Set<String>,
    onMessageAction: (MessageAction) -> Unit,
    onShowMoreReactionsSelected: () -> Unit,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.3f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onDismiss),
    ) {
        Card(modifier = modifier.fillMaxWidth().clickable(enabled = false) {}, elevation = 8.dp) {
            Column(modifier = Modifier.padding(vertical = 8.dp)) {
                Text(
                    text = message.text,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    style = ChatTheme.typography.footnote,
                    color = ChatTheme.colors.textLowEmphasis,
                    maxLines = 2,
                )
                // This menu offers no quick reactions, only a row that opens the full list. The
                // SDK's menu instead shows a header of reactions that can be picked with one tap
                // when "send-reaction" is allowed.
                if ("send-reaction" in ownCapabilities) {
                    MenuRow("More reactions", onClick = onShowMoreReactionsSelected)
                }
                messageOptions.forEach { option ->
                    MenuRow(option.title, onClick = { onMessageAction(option.action) })
                }
            }
        }
    }
}

@Composable
private fun MenuRow(title: String, onClick: () -> Unit) {
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        style = ChatTheme.typography.body,
        color = ChatTheme.colors.textHighEmphasis,
    )
}
