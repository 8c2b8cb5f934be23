/*
 * Builds the form title as a string resource paired with the short name of the reporting period.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import com.ixretec.ixretec.api.model.TurnoverPeriod

internal object FormTitleMapper : (TurnoverPeriod?) -> ResourceText {

    /**
     * A null period or null short name falls back to an empty string argument, so a title is
     * always produced.
     */
    override fun invoke(period: TurnoverPeriod?) =
        ResourceText(
            com.chainelsbv.ixretec.geldersepoort.R.string.turnover_reporting_form_title,
            period?.nameShort ?: ""
        )
}
