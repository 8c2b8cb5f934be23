/*
 * Holds two composable lambdas for the all-bookings screen: an empty-state view with the bookings
 * icon and two string resources, and a preview that renders that view inside the app theme.
 */
package com.ixretec.ixretec.ui.booking

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.chainelsbv.ixretec.geldersepoort.R
import app.attachment.IxretecTheme2
import app.attachment.EmptyState

internal object AllMyBookingsComposableSingletons {
    /**
     * The lambda reads emptyStateContent only when it runs, so declaring that property further
     * down is fine.
     */
    val previewContent: @Composable () -> Unit = {
        IxretecTheme2.ixretecTheme {
            emptyStateContent()
        }
    }
    val emptyStateContent: @Composable () -> Unit = {
        EmptyState(
            icon = R.drawable.sc_my_bookings,
            title = stringResource(R.string.no_bookings_yet),
            subtitle = stringResource(R.string.my_booking_subtitle_empty_state),
        )
    }
}
