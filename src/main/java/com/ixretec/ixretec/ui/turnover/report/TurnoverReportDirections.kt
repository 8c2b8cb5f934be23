/*
 * Builds the navigation directions for the turnover report: an action without arguments to the
 * revisions sheet, and a report view, taking an id and an origin, that is delegated to
 * TurnoverDirections.
 */
package com.ixretec.ixretec.ui.turnover.report

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R
import app.di.TurnoverDirections

class TurnoverReportDirections {
    companion object {
        fun revisionsDirections(): NavDirections = ActionOnlyNavDirections(
            R.id
                .action_turnoverReportBottomSheetDialog_to_revisionsBottomSheetDialog
        )

        fun reportDirections(reportId: String, origin: String): NavDirections =
            TurnoverDirections.toViewTurnoverReport(reportId, origin)
    }
}
