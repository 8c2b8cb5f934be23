package com.ixretec.ixretec.api.model

import com.ixretec.ixretec.api.utils.ContentComparable

import java.util.Date

/**
 * A turnover report that a company still has to file (or missed): the scheme and period it is for,
 * its deadline and status. companyId is set locally to the company the report was loaded for.
 */
data class OpenTurnoverReport(
    val scheme: TurnoverScheme,
    val deadline: Date,
    val period: TurnoverPeriod,
    val company: Company,
    val status: TurnoverReport.Status
) : ContentComparable {

    var companyId: String? = null

    val isDeadlinePassed: Boolean
        get() = deadline.before(Date())

    override fun areIdsEqual(other: ContentComparable): Boolean =
        other is OpenTurnoverReport && other.scheme.id == scheme.id && other.period.id == period.id &&
            other.company.id == company.id

    override fun areContentsEqual(other: ContentComparable): Boolean = other == this
}
