/*
 * Parses a date string and a time string written with DateTimeUtils' formatters and joins them
 * into a Calendar in the default time zone.
 */
package com.ixretec.ixretec.ui.booking.dialog

import app.datetime.DateTimeUtils
import java.time.LocalDate
import java.time.LocalTime
import java.util.Calendar

internal object DateTimeCombiner : ((String, String) -> Calendar) {
    override fun invoke(date: String, time: String): Calendar {
        // Read in the form the availability sheet writes its fields (DateTimeUtils' short style).
        val d = LocalDate.parse(date, DateTimeUtils.dateFormatter)
        val t = LocalTime.parse(time, DateTimeUtils.timeFormatter)

        val calendar = Calendar.getInstance()
        // Seconds and milliseconds keep the current moment's values; the month index is
        // zero-based, so month 3 is set as 2.
        calendar.set(
            d.year,
            d.monthValue - 1,
            d.dayOfMonth,
            t.hour,
            t.minute
        )

        return calendar
    }
}
