/*
 * Wraps one nullable Date answer; SurveyAnswerHandler treats null as empty.
 */
package app.form

import java.util.Date

data class DateInput (
  val date: Date?
)
