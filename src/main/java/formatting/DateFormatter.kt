package formatting

import java.text.DateFormat
import java.util.Date

/**
 * Formats a moment as a medium date with a short time, in the device's locale and time zone.
 */
class DateFormatter {
    fun format(date: Date): String =
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date)
}
