/*
 * Holds two composable lambdas for the turnover home screen when there are no reports, with the
 * same content as the history screen: an EmptyState with sc_piggy and the no-reports texts, plus a
 * version wrapped in ixretecTheme.
 */
package com.ixretec.ixretec.ui.turnover

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.attachment.EmptyState
import app.attachment.IxretecTheme2.ixretecTheme
import com.chainelsbv.ixretec.geldersepoort.R

internal object TurnoverHomeComposables {
    /**
     * stringResource requires a composition, so call this only from composable code.
     */
    internal val emptyStateLambda = @Composable {
        EmptyState(
            R.drawable.sc_piggy,
            title = stringResource(R.string.no_reports),
            subtitle = stringResource(R.string.no_reports_text)
        )
    }

    /**
     * Wraps the empty state in ixretecTheme so it picks up the app's theme.
     */
    internal val screenLambda = @Composable {
        ixretecTheme {
            emptyStateLambda()
        }
    }
}
