package app.form

import com.ixretec.ixretec.api.model.RowAnswer

/**
 * The rating given per row, keyed by the row's position.
 */
data class StarInput(
  val ratings: Map<Int, RowAnswer>
)
