package com.ixretec.ixretec.view.turnover

import android.content.Context
import android.text.format.DateUtils
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.api.model.TurnoverField
import com.ixretec.ixretec.api.model.TurnoverReport
import java.util.Date
import java.util.Locale

/**
 * Texts of the turnover and footfall lines: the deadline of a report and the change against an
 * earlier period.
 */
object TurnoverDeadlineLine {

    /**
     * A change given as a fraction, as a signed percentage with one decimal ("+6.6%").
     */
    fun formatDelta(context: Context, delta: Double): String =
        String.format(context.resources.configuration.locales[0] ?: Locale.getDefault(), "%+.1f%%", delta * 100)

    /** How much room a deadline line has: a list row, a note under a title, a card. */
    enum class Size { SHORT, NOTE, MEDIUM, FULL }

    /**
     * The deadline of a report of [status]: how long is left in a [Size.SHORT] line, else the
     * date by which to hand it in (or, for a report handed in, until when it can be changed).
     */
    fun formatDeadline(context: Context, deadline: Date, status: TurnoverReport.Status, size: Size): CharSequence {
        if (size == Size.SHORT) {
            return DateUtils.getRelativeTimeSpanString(deadline.time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS)
        }
        val date = DateUtils.formatDateTime(context, deadline.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
        return context.getString(if (status == TurnoverReport.Status.FILLED_IN) R.string.turnover_editable_until else R.string.turnover_deadline, date)
    }

    /**
     * What a change of [field] means, e.g. "Omzet against the period before".
     */
    fun formatDeltaDescription(context: Context, field: TurnoverField, delta: Double): String =
        context.getString(if (delta < 0) R.string.turnover_delta_down else R.string.turnover_delta_up, field.question)
}
