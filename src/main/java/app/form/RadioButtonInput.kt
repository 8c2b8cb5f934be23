/*
 * Single-choice answer; SurveyAnswerHandler saves it only when selected is above -1.
 */
package app.form

data class RadioButtonInput(
  val selected: Int,
  val otherAnswer: String?
)
