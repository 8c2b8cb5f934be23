/*
 * Runs the lambda on a new DetailsBuilder and returns the joined text.
 */
package app.ui2

fun buildDetails(lambda: DetailsBuilder.() -> Unit): CharSequence {
  val builder = DetailsBuilder()
  builder.lambda()
  return builder.build()
}
