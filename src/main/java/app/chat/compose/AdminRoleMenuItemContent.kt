/*
 * Draws the label for a member's admin-role menu entry, offering promotion or dismissal depending
 * on the member's channel role.
 */
package app.chat.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixretec.ixretec.api.model.ChannelRole
import com.chainelsbv.ixretec.geldersepoort.R
import io.getstream.chat.android.client.models.Member

internal class AdminRoleMenuItemContent(
    private val member: Member,
) {
    @Composable
    fun drawRoleLabel() {
        // Only an exact match with the plain member role shows the promote label; any other role,
        // including an unknown one, shows the dismiss label.
        if (member.channelRole == ChannelRole.CHANNEL_MEMBER.value) {
            Text(text = stringResource(id = R.string.chat_make_admin))
        } else {
            Text(text = stringResource(id = R.string.chat_dismiss_admin))
        }
    }

}
