/*
 * Holds two composable lambdas, created once in an object, for an empty state made of an archive
 * icon, a title and a subtitle; themedEmptyStateLambda draws emptyStateLambda inside the app
 * theme.
 */
package com.ixretec.ixretec.ui.forms

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.chainelsbv.ixretec.geldersepoort.R
import app.attachment.IxretecTheme2
import app.attachment.EmptyState

internal object AllMySubmissionsFragmentSingletons {
  /**
   * stringResource reads both strings during composition, so they follow the current
   * configuration.
   */
  internal val emptyStateLambda: @Composable () -> Unit = {
    EmptyState(
        icon = R.drawable.sc_archive,
        title = stringResource(R.string.no_submissions_yet),
        subtitle = stringResource(R.string.no_submissions)
    )
  }

  /**
   * themedEmptyStateLambda runs emptyStateLambda inside IxretecTheme2.ixretecTheme so it gets the app theme.
   */
  internal val themedEmptyStateLambda: @Composable () -> Unit = {
    IxretecTheme2.ixretecTheme {
      emptyStateLambda()
    }
  }
}
