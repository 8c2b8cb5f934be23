/*
 * Draws an overflow button and a dropdown holding an edit entry, showing both only when showMenu
 * is true.
 */
package app.chat.compose

import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class TopAppBarContent(
    private val showMenu: Boolean,
    private val dropdownVisible: MutableState<Boolean>,
    private val onEdit: ()-> Unit,
) {
    @Composable
    fun drawTopBar() {
        if (showMenu) {
            IconButton(
                onClick = { dropdownVisible.value = !dropdownVisible.value },
                content = ChannelInfoComposables.moreLabel,
            )
            DropdownMenu(
                expanded = dropdownVisible.value,
                onDismissRequest = { dropdownVisible.value = false },
            ) {
                DropdownMenuItem(
                    onClick = onEdit,
                    content = ChannelInfoComposables.editMenuItem,
                )
            }
        }
    }

}
