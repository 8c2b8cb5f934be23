/*
 * Pairs a nullable start and end Date; either may be null alone.
 */
package app.form

import java.util.Date

data class DateRangeInput (
  val start: Date?,
    val end: Date?
)
