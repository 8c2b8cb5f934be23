// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.messages.composer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.common.composer.MessageComposerState
import io.getstream.chat.android.compose.viewmodel.messages.MessageComposerViewModel

/**
 * The composer of [viewModel]'s state: [headerContent] on top (reply, attachments), the users to mention
 * ([mentionPopupContent]) while there are any, then a row of [integrations], [input] and [trailingContent].
 */
@Composable
fun MessageComposer(
    viewModel: MessageComposerViewModel,
    modifier: Modifier = Modifier,
    headerContent: @Composable ColumnScope.(MessageComposerState) -> Unit,
    mentionPopupContent: @Composable (List<User>) -> Unit,
    integrations: @Composable RowScope.(MessageComposerState) -> Unit,
    input: @Composable RowScope.(MessageComposerState) -> Unit,
    trailingContent: @Composable (MessageComposerState) -> Unit,
) {
    val state by viewModel.messageComposerState.collectAsState()
    Surface(modifier = modifier, elevation = 4.dp) {
        Column {
            if (state.mentionSuggestions.isNotEmpty()) mentionPopupContent(state.mentionSuggestions)
            headerContent(state)
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom) {
                integrations(state)
                input(state)
                trailingContent(state)
            }
        }
    }
}
