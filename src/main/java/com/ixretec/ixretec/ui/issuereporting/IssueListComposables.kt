/*
 * Holds composable lambdas for the issue list. listContent wraps the empty state in the app theme,
 * and emptyStateContent draws an empty state with a tools icon plus title and subtitle strings.
 */
package com.ixretec.ixretec.ui.issuereporting

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.chainelsbv.ixretec.geldersepoort.R
import app.attachment.IxretecTheme2
import app.attachment.EmptyState

object IssueListComposables {
    /**
     * Renders the empty state inside IxretecTheme2.
     */
    val listContent: (@Composable () -> Unit) = {
        IxretecTheme2.ixretecTheme {
            emptyStateContent()
        }
    }
    val emptyStateContent:  (@Composable () -> Unit) = {
        EmptyState(icon = R.drawable.sc_tools,
            title = stringResource(id = R.string.issue_title_empty_state),
            subtitle = stringResource(id = R.string.issue_subtitle_empty_state)
        )
    }
}
