/*
 * Text helpers for validators: reading an EditText as a String, and appending to a StringBuilder
 * when a condition holds.
 */
package app.validation

import android.widget.EditText

fun EditText.readText(): String {
    return this.text.toString()
}

/**
 * The separator is added only when the builder already has content, so appendIf(true, "a") then
 * appendIf(true, "b") gives "a, b".
 */
internal fun StringBuilder.appendIf(boolean: Boolean, s: String, separator: String = ", ") {
    if (boolean) {
        if (length > 0) {
            append(separator)
        }

        append(s)
    }
}
