/*
 * Holds a multi-choice answer: the selected Int set plus optional other text.
 */
package app.form

data class CheckboxInput(
  val selected: Set<Int>,
  val otherAnswer: String?
)
