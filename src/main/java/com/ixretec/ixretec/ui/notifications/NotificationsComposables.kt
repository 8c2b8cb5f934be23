/*
 * Holds the notifications screen's empty state as a composable lambda, plus a second lambda that
 * draws that empty state inside the app theme.
 */
package com.ixretec.ixretec.ui.notifications

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.chainelsbv.ixretec.geldersepoort.R
import app.attachment.EmptyState
import app.attachment.IxretecTheme2

object NotificationsComposables {
    val emptyStateLambda: @Composable () -> Unit = {
        EmptyState(
            icon = R.drawable.sc_calendar,
            title = stringResource(R.string.notifications_title_empty_state),
            subtitle = stringResource(R.string.notifications_subtitle_empty_state),
        )
    }
    /**
     * Calls emptyStateLambda inside IxretecTheme2.ixretecTheme, so the empty state is drawn with
     * that theme applied.
     */
    val scaffoldLambda = @Composable {
        IxretecTheme2.ixretecTheme {
            emptyStateLambda()
        }
    }
}
