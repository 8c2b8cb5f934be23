/*
 * Keeps the channel list's new-chat label as one shared composable lambda for a Row content slot.
 */
package app.chat.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.chainelsbv.ixretec.geldersepoort.R

object ChannelListSingletons {

    /**
     * The text comes from a string resource, so it follows the device locale.
     */
    val newChatTitleContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.new_chat_title))
    }
}
