package com.ixretec.ixretec.ui.messages

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import components.ChainelsTheme

class EmptyMessagesScaffold(
    @DrawableRes private val iconRes: Int?,
    private val text: String
)  : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ChainelsTheme {
            // The content object is built anew on each recomposition and invoked immediately.
            EmptyMessagesContent(iconRes, text)()
        }
    }
}
