/*
 * Pulls the company out of an open turnover report, giving null when the report is null.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.OpenTurnoverReport

internal object CompanyMapper : (OpenTurnoverReport?) -> Company? {

    override fun invoke(report: OpenTurnoverReport?) =
        report?.company
}
