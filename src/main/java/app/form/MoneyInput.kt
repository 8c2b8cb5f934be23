/*
 * Carries a money answer as both display text and a numeric value.
 */
package app.form

data class MoneyInput (
   val formattedValue: String,
   val value: Number

)
