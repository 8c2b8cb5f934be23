/*
 * Renders a channel's title as a one-line heading, falling back to a name built by the chat theme
 * when the channel has no name of its own.
 */
package app.chat.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.chainelsbv.ixretec.geldersepoort.R
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.compose.ui.theme.ChatTheme

internal class ChannelTitleContent(
    private val channel: Channel,
    private val user: User,
) {
    @Composable
    fun drawTitle() {
        // An empty channel name makes the theme's formatter build a title from the channel and the
        // current user; a non-empty name is used unchanged.
        val title = channel.name.ifEmpty { ChatTheme.channelNameFormatter.formatChannelName(channel, user) }
        // A long title is cut to one line with an ellipsis, with the activity margin on both sides
        // and a fixed 16dp top inset.
        Text(
            text = title,
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.activity_horizontal_margin),
                top = 16.dp,
                end = dimensionResource(id = R.dimen.activity_horizontal_margin)
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.h6,
        )
    }

}
