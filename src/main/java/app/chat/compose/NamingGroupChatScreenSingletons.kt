/*
 * Holds fixed composable lambdas for a group-chat naming screen: a hint text taken from a string
 * resource, and a group name input shown on the surface colour.
 */
package app.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.chainelsbv.ixretec.geldersepoort.R

internal object NamingGroupChatScreenSingletons {
    val hintTextComposable: @Composable () -> Unit = {
        Text(
            text =
                stringResource(id = R.string.naming_group_chat_hint)
        )
    }

    /**
     * wrapContentSize sizes the box to the input instead of stretching it, and the surface colour
     * fills only that area.
     */
    val namingGroupInputComposable: @Composable () -> Unit = {
        Box(
            modifier =
                Modifier
                    .wrapContentSize()
                    .background(MaterialTheme.colors.surface),
            contentAlignment = Alignment.TopStart
        ) {
            // The change callback is empty and the input is marked read-only, so any reported
            // change goes nowhere.
            GroupNameInput(onChatNameChange = {}, isReadOnly = true)
        }
    }
}
