package com.ixretec.ixretec.ui.turnover

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.attachment.IxretecTheme2
import app.attachment.EmptyState
import com.chainelsbv.ixretec.geldersepoort.R

internal object TurnoverUpNextComposableSingletons {
  /**
   * Kept as fields so the same lambda instances are reused rather than recreated on each
   * composition.
   */
  public val emptyStateLambda: @Composable () -> Unit = {
    EmptyState(R.drawable.sc_coffee, title = stringResource(R.string.grab_a_coffee),
        subtitle = stringResource(R.string.grab_coffee_explain_empty))
  }

  /**
   * Calls emptyStateLambda inside IxretecTheme2, so the empty state is shown with that theme applied.
   */
  public val themedEmptyStateLambda: @Composable () -> Unit = {
    IxretecTheme2.ixretecTheme {
      emptyStateLambda()
    }
  }
}
