/*
 * Pulls the reporting period out of an open turnover report, giving null when the report is null.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import com.ixretec.ixretec.api.model.OpenTurnoverReport
import com.ixretec.ixretec.api.model.TurnoverPeriod

internal object PeriodMapper : (OpenTurnoverReport?) -> TurnoverPeriod? {

    override fun invoke(report: OpenTurnoverReport?) =
        report?.period
}
