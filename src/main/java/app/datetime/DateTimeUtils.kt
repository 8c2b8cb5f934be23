/*
 * Converts among java.time values, Date, Calendar and epoch milliseconds, and formats date ranges
 * and short durations for display. Range formatting reduces both ends to epoch milliseconds and
 * passes them to Android DateUtils, with flags chosen by showTime. Parsing builds a locale-ordered
 * pattern through createLocalizedFormat and falls back to the current moment when the text is
 * empty or cannot be parsed. Every zone conversion uses the device default zone at call time.
 */
package app.datetime

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import com.chainelsbv.ixretec.geldersepoort.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateTimeUtils {

    val dateFormatter: DateTimeFormatter = DateTimeFormatter
        .ofLocalizedDate(FormatStyle.SHORT)

    val timeFormatter: DateTimeFormatter = DateTimeFormatter
        .ofLocalizedTime(FormatStyle.SHORT)

    /**
     * Formats the given [startDateTime] and [endDateTime] into a readable String.
     *
     * @param context The Android context.
     * @param startDateTime The start date-time.
     * @param endDateTime The end date-time.
     * @param showTime Display time parts in the output string
     * @return The formatted date range String.
     */
    fun formatOffsetRange(
        context: Context?,
        startDateTime: OffsetDateTime,
        endDateTime: OffsetDateTime,
        showTime: Boolean
    ): String {
        // With time, the month is abbreviated and DateUtils decides whether to show the year;
        // without time, the year is always shown and no clock time appears.
        val flags = if (showTime) {
            DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE
        } else {
            DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE
        }

        // Only the instants are kept, so the offsets of the arguments are dropped and DateUtils
        // renders both ends in the default time zone.
        return DateUtils.formatDateRange(
            context,
            startDateTime.toInstant().toEpochMilli(),
            endDateTime.toInstant().toEpochMilli(),
            flags
        )
    }

    /**
     * Formats the given [startDateTime] and [endDateTime] into a readable String.
     *
     * @param context The Android context.
     * @param startDateTime The start date-time.
     * @param endDateTime The end date-time.
     * @param showTime Display time parts in the output string
     * @return The formatted date range String.
     */
    fun formatDateRange(
        context: Context?,
        startDateTime: Date,
        endDateTime: Date,
        showTime: Boolean = true,
    ): String {
        val flags = if (showTime) {
            DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE
        } else {
            DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE
        }

        // Date.time is already epoch milliseconds, so this behaves like formatOffsetRange.
        return DateUtils.formatDateRange(context, startDateTime.time, endDateTime.time, flags)
    }

    /**
     * Builds whole days and hours, and adds minutes only when there are no days. For example, 1
     * day 2 h 30 min gives the day and hour parts with a trailing space, and 45 min gives only the
     * minute part. Seconds are truncated, and a then before now makes every part negative, so the
     * result is empty.
     */
    fun formatDuration(now: Date, then: Date, context: Context): String {
        val duration = Duration.between(now.toInstant(), then.toInstant())
        val days = duration.toDays()
        // Taking the whole days off first keeps hours in 0..23 and minutes in 0..59.
        val hours = duration.minusDays(days).toHours()
        val minutes = duration.minusDays(days).minusHours(hours).toMinutes()
        val output = StringBuilder()
        if (days > 0) {
            output.append(context.getString(R.string.day_letter, days)).append(" ")
        }
        if (hours > 0) {
            output.append(context.getString(R.string.hour_letter, hours)).append(" ")
        }
        if (days == 0L && minutes > 0) {
            output.append(context.getString(R.string.minute_letter, minutes))
        }
        return output.toString()
    }

    /**
     * Gets a [DateFormat] which includes the given [skeleton].
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun createLocalizedFormat(skeleton: String): DateFormat {
        // getBestDateTimePattern reorders the skeleton's fields for the default locale at call
        // time, so one skeleton can give different patterns in different locales.
        return SimpleDateFormat(
            android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton)
        )
    }

    /**
     * Parses a date from the given [text] in the correct locale.
     */
    fun parseDate(text: String?): Calendar {
        // Starts at the current moment and is returned unchanged for null, empty or unparseable
        // text, so a failed parse cannot be told apart from now.
        val cal = Calendar.getInstance()
        if (!text.isNullOrEmpty()) {
            try {
                cal.time = createLocalizedFormat("dd-MM-yyyy").parse(text)!!
            } catch (ignored: ParseException) {
            }
        }
        return cal
    }

    /**
     * Parses a time from the given [text] in the correct locale.
     */
    fun parseTime(text: String?): Calendar {
        val cal = Calendar.getInstance()
        if (!text.isNullOrEmpty()) {
            try {
                // The pattern has no date fields, so the date becomes 1 January 1970 in the
                // default zone; only hour and minute come from the text.
                cal.time = createLocalizedFormat("HH:mm").parse(text)!!
            } catch (ignored: ParseException) {
            }
        }
        return cal
    }

    /**
     * Sets day to startTime and then to endTime in place, leaving it at the end time, and checks
     * now against the inclusive window. If the end is earlier than the start, for example 22:00 to
     * 02:00, the end moves to the next day so the window spans midnight. Unparseable times give
     * false.
     */
    fun isWithinTimeRange(day: Calendar, startTime: String, endTime: String, now: Long): Boolean {
        val sdf = SimpleDateFormat("HH:mm")
        try {
            val execution = Calendar.getInstance()

            execution.time = sdf.parse(startTime)!!
            day[Calendar.HOUR_OF_DAY] = execution[Calendar.HOUR_OF_DAY]
            day[Calendar.MINUTE] = execution[Calendar.MINUTE]
            // Seconds are zeroed once and carry over to the end time; milliseconds are left as
            // they were in day.
            day[Calendar.SECOND] = 0
            val start = day.timeInMillis

            execution.time = sdf.parse(endTime)!!
            day[Calendar.HOUR_OF_DAY] = execution[Calendar.HOUR_OF_DAY]
            day[Calendar.MINUTE] = execution[Calendar.MINUTE]
            // The check is strictly greater, so equal start and end stay on the same day and form
            // a one-instant window.
            if (start > day.timeInMillis) {
                day.add(Calendar.DAY_OF_YEAR, 1)
            }
            val end = day.timeInMillis
            if (start <= now && now <= end) {
                return true
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * These extensions are members of the object, so callers need them in scope through an import
     * or with(DateTimeUtils). A LocalDate maps to the start of its day in the default zone.
     */
    fun LocalDate.localDateToDate(): Date =
        Date.from(this.atStartOfDay(ZoneId.systemDefault()).toInstant())

    fun LocalDateTime.localDateTimeToDate(): Date =
        Date.from(this.atZone(ZoneId.systemDefault()).toInstant())

    fun LocalDate.combineToDate(time: LocalTime): Date =
        Date.from(this.atTime(time).atZone(ZoneId.systemDefault()).toInstant())

    /**
     * Round-trips with epochMillisToLocalDate as long as the default zone does not change between
     * the calls.
     */
    fun LocalDate.toEpochMillis(): Long =
        this.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    fun Long.epochMillisToLocalDate(): LocalDate =
        Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault()).toLocalDate()

    fun Date.dateToLocalDate(): LocalDate =
        this.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

    fun Date.dateToLocalDateTime(): LocalDateTime =
        this.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()

    /**
     * A null Date yields defaultTime, which is midnight unless another time is passed.
     */
    fun Date?.toLocalTimeOrDefault(defaultTime: LocalTime = LocalTime.MIDNIGHT): LocalTime =
        this?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalTime() ?: defaultTime

}
