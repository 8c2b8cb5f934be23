/*
 * Wraps EmptyMessagesContent in the app theme and passes the icon and text through unchanged.
 */
package com.ixretec.ixretec.ui.messages

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import app.attachment.IxretecTheme2

class EmptyMessagesScaffold(
    @DrawableRes private val iconRes: Int?,
    private val text: String
)  : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IxretecTheme2.ixretecTheme {
            EmptyMessagesContent(iconRes, text)()
        }
    }
}
