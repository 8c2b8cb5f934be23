/*
 * Holds two ready-made composable lambdas for the empty form list. Both draw the same EmptyState
 * with the papers icon and the empty-state title and subtitle strings. emptyStateLambda draws it
 * as is, while themedEmptyStateLambda first enters IxretecTheme2.ixretecTheme.
 */
package com.ixretec.ixretec.ui.forms

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.chainelsbv.ixretec.geldersepoort.R
import app.attachment.IxretecTheme2
import app.attachment.EmptyState

internal object RequestFormListSingletons {
    val emptyStateLambda = @Composable {
        EmptyStateContent.render()
    }

    val themedEmptyStateLambda: @Composable () -> Unit = @Composable {
        EmptyStateWithActionContent.render()
    }

    private object EmptyStateContent {
        @Composable
        fun render() {
            EmptyState(
                icon = R.drawable.sc_papers,
                title = stringResource(id = R.string.forms_title_empty_state),
                subtitle = stringResource(id = R.string.forms_subtitle_empty_state)
            )
        }
    }

    // The empty state wrapped in the app theme
    private object EmptyStateWithActionContent {
        @Composable
        fun render() {
            // Theme values set here reach EmptyStateContent because it renders inside this block.
            IxretecTheme2.ixretecTheme {
                EmptyStateContent.render()
            }
        }
    }
}
