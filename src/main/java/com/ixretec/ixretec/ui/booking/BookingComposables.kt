/*
 * Defines two composable lambdas for the bookings empty state. One draws an icon, a title and a
 * subtitle from resources, and the other wraps it in IxretecTheme2's theme.
 */
package com.ixretec.ixretec.ui.booking

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.attachment.IxretecTheme2
import app.attachment.EmptyState
import com.chainelsbv.ixretec.geldersepoort.R

val emptyStateLambda: @Composable () -> Unit = {
    EmptyState(
        icon = R.drawable.sc_my_bookings,
        title = stringResource(id = R.string.no_bookings_yet),
        subtitle = stringResource(id = R.string.my_booking_subtitle_empty_state)
    )
}

/**
 * The unthemed lambda is passed as content, so both lambdas show the same empty state.
 */
val themedEmptyStateLambda: @Composable () -> Unit = {
    IxretecTheme2.ixretecTheme(
        content = emptyStateLambda
    )
}
