/*
 * Draws the empty-messages state: the given icon, a fixed title from resources and the caller's
 * text as the subtitle.
 */
package com.ixretec.ixretec.ui.messages

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.chainelsbv.ixretec.geldersepoort.R
import app.attachment.EmptyState

class EmptyMessagesContent(
    @DrawableRes private val iconRes: Int?,
    private val text: String
) :  @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // iconRes must not be null here, or the !! throws.
        EmptyState(iconRes!!, title = stringResource(R.string.no_messages_title), subtitle = text)
    }
}
