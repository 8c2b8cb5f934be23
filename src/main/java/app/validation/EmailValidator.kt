/*
 * Accepts a TextInputLayout only when its whole text matches Android's email address pattern.
 */
package app.validation

import android.util.Patterns
import app.form.BaseValidator
import com.google.android.material.textfield.TextInputLayout

class EmailValidator : BaseValidator<TextInputLayout, EmailValidator>() {

    private val emailPattern = Patterns.EMAIL_ADDRESS

    override fun validate(view: TextInputLayout): Boolean {

        val text = view.text()

        return emailPattern.matcher(text).matches()
    }

    override fun errorMessage(): String {
        return "must be a valid email address"
    }
}
