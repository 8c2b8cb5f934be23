/*
 * Holds composable lambdas for the bookable list: an empty-state view with the calendar icon and
 * two booking string resources, and a preview that wraps that view in the app theme.
 */
package com.ixretec.ixretec.ui.booking

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.chainelsbv.ixretec.geldersepoort.R
import app.attachment.IxretecTheme2
import app.attachment.EmptyState

internal object BookableListComposableSingletons {
    val previewContent: @Composable () -> Unit = {
        IxretecTheme2.ixretecTheme {
            emptyStateContent()
        }
    }
    val emptyStateContent: @Composable () -> Unit = {
        EmptyState(
            icon = R.drawable.sc_calendar,
            title = stringResource(R.string.booking_title_empty_state),
            subtitle = stringResource(R.string.booking_subtitle_empty_state),
        )
    }
}
