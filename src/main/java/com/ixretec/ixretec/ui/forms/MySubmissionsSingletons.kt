package com.ixretec.ixretec.ui.forms

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.chainelsbv.ixretec.geldersepoort.R
import app.attachment.IxretecTheme2
import app.attachment.EmptyState

internal object MySubmissionsSingletons {
  /**
   * Empty state shown when there are no submissions.
   */
  internal val lambda1: @Composable () -> Unit = {
    EmptyState(
        icon = R.drawable.sc_archive,
        title = stringResource(R.string.no_submissions_yet),
        subtitle = stringResource(R.string.no_submissions)
    )
  }

  /**
   * lambda2 runs lambda1 inside IxretecTheme2.ixretecTheme so it gets the app theme.
   */
  internal val lambda2: @Composable () -> Unit = {
    IxretecTheme2.ixretecTheme {
      lambda1()
    }
  }
}
