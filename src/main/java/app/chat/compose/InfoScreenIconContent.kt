/*
 * Draws an icon button with the shared back icon and calls the back handler on each click.
 */
package app.chat.compose

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

internal class InfoScreenIconContent(
    private val onBack: () -> Unit,
) {
    @Composable
    fun drawIcon() {
        IconButton(
            onClick = { onBack() },
            content = ChannelInfoComposables.backIcon,
        )
    }
}
