/*
 * Returns the layout's text, or an empty string if it has no EditText.
 */
package app.validation

import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.text(): String {
    return this.editText?.text?.toString() ?: ""
}
