package app.form

/**
 * The typed text of an open question; an empty text means no answer.
 */
data class OpenTextInput(
  val text: String
)
