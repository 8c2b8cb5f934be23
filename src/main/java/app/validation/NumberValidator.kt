/*
 * Parses a TextInputLayout's text as a Long and requires every bound that is set to hold, unlike
 * LengthValidator, which checks only one. Only greaterThan has a setter here. Text that is not a
 * plain whole number, such as "4.5", " 4" or a value beyond the Long range, fails before any bound
 * is checked.
 */
package app.validation

import app.form.BaseValidator
import com.google.android.material.textfield.TextInputLayout

@Suppress("MemberVisibilityCanBePrivate")
class NumberValidator : BaseValidator<TextInputLayout, NumberValidator>() {

    private var equalTo: Long? = null
    private var lessThan: Long? = null
    private var atMost: Long? = null
    private var atLeast: Long? = null
    private var greaterThan: Long? = null

    /**
     * value must be greater than the given value.
     * e.g. value > 4
     */
    fun setGreaterThan(length: Long): NumberValidator {
        greaterThan = length
        return this
    }

    /**
     * Example with setGreaterThan(4): "5" passes, while "4" fails because 4 <= 4.
     */
    override fun validate(view: TextInputLayout): Boolean {
        val text: String = view.text()

        val number = text.toLongOrNull() ?: return false

        equalTo?.let {
            if (number != it) return false
        }

        lessThan?.let {
            if (number >= it) return false
        }

        atMost?.let {
            if (number > it) return false
        }

        atLeast?.let {
            if (number < it) return false
        }

        greaterThan?.let {
            if (number <= it) return false
        }

        return true
    }

    /**
     * Names only the first bound that is set, even when the failure was unparseable text; "must be
     * a number" appears only when no bound is set.
     */
    override fun errorMessage(): String {

        equalTo?.let {
            return "must equal $it"
        }

        lessThan?.let {
            return "must be less than $it"
        }

        atMost?.let {
            return "must be at most $it"
        }

        atLeast?.let {
            return "must be at least $it"
        }

        greaterThan?.let {
            return "must be greater than $it"
        }

        return "must be a number"
    }
}
