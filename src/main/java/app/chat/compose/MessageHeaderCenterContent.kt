/*
 * Builds the centre of a chat screen header as one clickable row: the channel's formatted name,
 * with an avatar to its left for direct messages and a secondary caption under the name for group
 * and community-management chats. The avatar is taken from the first of the channel's other users
 * and falls back to a placeholder when that user has no image URL. Tapping anywhere on the row
 * passes the channel to onChannelClick, which by default does nothing.
 */
package app.chat.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.ixretec.ixretec.api.model.ChatType
import com.ixretec.ixretec.util.Profile
import com.chainelsbv.ixretec.geldersepoort.R
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.User
import app.attachment.IxretecTheme
import app.attachment.ImageThumbnail
import app.attachment.PlaceholderThumbnail
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.ui.util.getOtherUsers

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MessageHeaderCenterContent(
    channel: Channel,
    chatType: ChatType,
    user: User?,
    onChannelClick: (Channel) -> Unit = NoOpChannelAction.NO_OP,
){
    // The first entry of getOtherUsers for the current user; when that list is empty this is null,
    // so imageUrl is null as well and the placeholder avatar is drawn.
    val userChat = channel.getOtherUsers(user).firstOrNull()
    val imageUrl = userChat?.image

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onChannelClick(channel) }
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (chatType == ChatType.DM) {
            Box(
                modifier = Modifier.padding(end = 12.dp)
            ) {
                // Both a null URL and an empty URL fall through to the placeholder, so
                // ImageThumbnail only ever receives a non-empty URL.
                if (!imageUrl.isNullOrEmpty()) {
                    ImageThumbnail(
                        type = Profile.ProfileThumbType.USER,
                        name = ChatTheme.channelNameFormatter.formatChannelName(channel, user),
                        imageUrl = imageUrl,
                        size = Profile.Size.SMALL,
                    )
                } else {
                    PlaceholderThumbnail(
                        type = Profile.ProfileThumbType.USER,
                        name = ChatTheme.channelNameFormatter.formatChannelName(channel, user),
                        size = Profile.Size.SMALL,
                    )
                }
            }
        }

        Column {
            Text(
                text = ChatTheme.channelNameFormatter.formatChannelName(channel, user),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // memberCount is passed twice, once to choose the plural form and once as the format
            // argument, so a count of 1 and a count of 5 can use different wording.
            if (chatType == ChatType.GROUP) {
                Text(
                    text = pluralStringResource(
                        R.plurals.chat_members_count,
                        channel.memberCount,
                        channel.memberCount
                    ),
                    color = IxretecTheme.colors.secondaryText,
                    style = MaterialTheme.typography.caption,
                )
            } else if (chatType == ChatType.COMMUNITY_MANAGEMENT) {
                // Only GROUP and COMMUNITY_MANAGEMENT chats get a caption; DM and any other chat
                // type show the name alone.
                Text(
                    stringResource(R.string.chat_community_managers),
                    color = IxretecTheme.colors.secondaryText,
                    style = MaterialTheme.typography.caption,
                )
            }
        }
    }
}
