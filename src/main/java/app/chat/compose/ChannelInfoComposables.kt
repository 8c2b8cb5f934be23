/*
 * Holds ready-made composable lambdas that screens pass into Compose slot parameters: a title,
 * icons, menu item and button labels, and three previews that render dialogs and member rows with
 * sample models. Each lambda is a val of a singleton object, so it is created once and the same
 * instance is handed to every caller. Lambdas with a RowScope receiver fit the content slots of
 * buttons and dropdown menu items, which lay their children out in a row. The others fit plain
 * slots such as a top bar title or a navigation icon.
 */
package app.chat.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.chainelsbv.ixretec.geldersepoort.R
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.User

/**
 * These are the composables that make up the [ChannelInfoScreen].
 */
internal object ChannelInfoComposables {

    /**
     * The text comes from a string resource, so it follows the device locale.
     */
    val chatInfoTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.chat_info))
    }

    val backIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.sc_arrow_left), contentDescription = "backIcon")
    }

    /**
     * The onSurface tint keeps the icon in contrast with the surface colour of the current theme.
     */
    val moreLabel: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = "More",
            tint = MaterialTheme.colors.onSurface,
        )
    }

    /**
     * The RowScope receiver lets this lambda be passed as the content of a dropdown menu item.
     */
    val editMenuItem: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.edit),
            style = MaterialTheme.typography.body2,
        )
    }

    val chatInfoWarning: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.chat_info_warning),
            style = MaterialTheme.typography.body1,
        )
    }

    /**
     * This shares the RowScope slot shape used by the other button labels below.
     */
    val viewAllButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.view_all))
    }

    val cancelTextButtonAlt: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }

    val okButtonAlt: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ok))
    }

    val openProfileMenuItem: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.open_profile))
    }

    val removeFromGroupItem: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.remove_from_group))
    }

    /**
     * The icon, spacer and label use ButtonDefaults sizes, so the icon and the gap match standard
     * Material button content. The icon takes the error colour while the label stays onSurface,
     * and maxLines of 1 keeps the label on one line inside the row.
     */
    val leaveChatButton: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.sc_logout),
            contentDescription = "option icon",
            modifier = Modifier.size(ButtonDefaults.IconSize),
            tint = MaterialTheme.colors.error,
        )

        Spacer(Modifier.size(ButtonDefaults.IconSpacing))
        Text(
            text = stringResource(R.string.leave_chat),
            color = MaterialTheme.colors.onSurface,
            maxLines = 1,
            style = MaterialTheme.typography.subtitle1,
        )
    }

    /**
     * This uses the same layout as leaveChatButton, but with a bin icon and the delete label.
     */
    val deleteChatButton: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.sc_bin),
            contentDescription = "option icon",
            modifier = Modifier.size(ButtonDefaults.IconSize),
            tint = MaterialTheme.colors.error,
        )

        Spacer(Modifier.size(ButtonDefaults.IconSpacing))
        Text(
            text = stringResource(R.string.delete_chat),
            color = MaterialTheme.colors.onSurface,
            maxLines = 1,
            style = MaterialTheme.typography.subtitle1,
        )
    }

    val okButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ok))
    }

    val cancelTextButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }

    /**
     * Previews the remove-member confirmation dialog for a sample member. Both callbacks are
     * empty, so clicks in the preview change nothing.
     */
    val memberListPreview: @Composable () -> Unit = {
        ConfirmRemoveMemberDialog(
            member = Member(
                user = User(
                    id = "cid", name = "Sam Rivers", role = "user",
                ),
            ),
            isDialogVisible = { },
            onRemoveMemberClick = { },
        )
    }

    /**
     * Setting expanded to true draws the dropdown menu already open. The channel and the viewing
     * user are built with default constructor values.
     */
    val channelMembersDialogPreview: @Composable () -> Unit = {
        ChannelMemberDropdownMenu(
            expanded = true,
            member = Member(
                user = User(
                    id = "cid", name = "Sam Rivers", role = "community manager",
                ),
            ),
            channel = Channel(),
            user = User(),
            onNavigateAccount = { },
            onEditChannelRoleClick = { },
            setDropdownMenuVisibility = { },
            setDialogVisibility = { },
        )
    }

    /**
     * Previews a single member row laid out inside a Row.
     */
    val channelInfoScreenPreview: @Composable () -> Unit = {
        Row {
            // The Channel is built with default values, so any content that depends on the channel
            // shows those defaults.
            ChannelMemberContent(
                member = Member(
                    user = User(
                        id = "cid",
                        name = "Sam Rivers",
                        role = "user",
                    ),
                ),
                channel = Channel(),
            )
        }
    }
}
