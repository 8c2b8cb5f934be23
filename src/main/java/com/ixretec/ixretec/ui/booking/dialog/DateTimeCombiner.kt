package com.ixretec.ixretec.ui.booking.dialog

import app.datetime.DateTimeUtils
import java.util.Calendar

internal object DateTimeCombiner : ((String, String) -> Calendar) {
    override fun invoke(date: String, time: String): Calendar {
        val d = DateTimeUtils.parseDate(date)
        val t = DateTimeUtils.parseTime(time)

        val calendar = Calendar.getInstance()
        // Seconds and milliseconds are left untouched, so they keep the current time's values from
        // getInstance().
        calendar.set(
            d[Calendar.YEAR],
            d[Calendar.MONTH],
            d[Calendar.DAY_OF_MONTH],
            t[Calendar.HOUR_OF_DAY],
            t[Calendar.MINUTE]
        )

        return calendar
    }
}
