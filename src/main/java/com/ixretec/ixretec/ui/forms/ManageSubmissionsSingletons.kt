package com.ixretec.ixretec.ui.forms

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.chainelsbv.ixretec.geldersepoort.R
import components.ChainelsTheme
import app.attachment.EmptyState

internal object ManageSubmissionsSingletons {
  /**
   * Empty state shown when there are no submissions.
   */
  internal val lambda1: @Composable () -> Unit = {
    EmptyState(
        iconResId = R.drawable.sc_archive,
        title = stringResource(R.string.no_submissions_yet),
        description = stringResource(R.string.no_submissions)
    )
  }

  /**
   * lambda2 runs lambda1 inside ChainelsTheme so it gets the app theme.
   */
  internal val lambda2: @Composable () -> Unit = {
    ChainelsTheme {
      lambda1()
    }
  }
}
