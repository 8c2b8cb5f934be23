/*
 * Keeps the edit-group-name screen's title, back icon and save label as composable lambdas on an
 * object, each created once and reused on every access.
 */
package app.chat.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import io.getstream.chat.android.client.models.Channel
import com.chainelsbv.ixretec.geldersepoort.R

object EditNameGroupChatSingletons {

    val titleLambda: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.edit_group))
    }

    val backIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.sc_arrow_left),
            contentDescription = "backIcon"
        )
    }

    /**
     * Has a RowScope receiver, so it fits a row-scoped slot such as button content.
     */
    val saveButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.save))
    }

    /**
     * Renders the whole screen with an empty Channel and no-op callbacks, needing no live chat
     * data.
     */
    val previewLambda: @Composable () -> Unit = {
        EditNameGroupChatScreen(selectedChannel = Channel(), onNavigateBack = {}, onSave = {})
    }
}
