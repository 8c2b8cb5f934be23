/*
 * Holds a reusable composable lambda that shows the internal attachments heading as a caption with
 * 16 dp of space below it.
 */
package com.ixretec.ixretec.ui.messages

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.attachment.ThumbnailTypography
import com.chainelsbv.ixretec.geldersepoort.R

object MessageComposables {
    @Suppress("ktlint:standard:property-naming")
    val `lambda-1`: @Composable () -> Unit = {
        Text(text = stringResource(R.string.internal_attachments), modifier = Modifier.padding(bottom = 16.dp), style = ThumbnailTypography.typography.caption)
    }
}
