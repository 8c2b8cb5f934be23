/*
 * Checks a TextInputLayout's text length against a bound set through chained setters. Only the
 * first non-null bound, in the order exact, less-than, at-most, at-least, greater-than, is
 * checked, and errorMessage names that same bound, so several bounds never combine. lessThan and
 * greaterThan have no setter here.
 */
package app.validation

import app.form.BaseValidator
import com.google.android.material.textfield.TextInputLayout

class LengthValidator : BaseValidator<TextInputLayout, LengthValidator>() {

    private var atLeast: Int? = null
    private var exactLength: Int? = null
    private var lessThan: Int? = null
    private var atMost: Int? = null
    private var greaterThan: Int? = null

    /**
     * value must be 'at least' the given value.
     * e.g. length >= 4
     */
    fun setAtLeast(length: Int): LengthValidator {
        atLeast = length
        return this
    }

    /**
     * length must be exactly the given value.
     * e.g. length == 4
     */
    fun setExactLength(length: Int): LengthValidator {
        exactLength = length
        return this
    }

    /**
     * value must be at most to the given value.
     * e.g. length <= 4
     */
    fun setAtMost(length: Int): LengthValidator {
        atMost = length
        return this
    }

    /**
     * Example: setAtLeast(4).setAtMost(8) on "ab" checks only atMost, 2 <= 8 passes and atLeast is
     * never reached; with no bound set the result is false.
     */
    override fun validate(view: TextInputLayout): Boolean {
        val length = view.text().length

        exactLength?.let {
            return length == it
        }

        lessThan?.let {
            return length < it
        }

        atMost?.let {
            return length <= it
        }

        atLeast?.let {
            return length >= it
        }

        greaterThan?.let {
            return length > it
        }

        return false
    }

    /**
     * Follows the same bound order as validate, so the message matches the bound that was checked.
     */
    override fun errorMessage(): String {

        exactLength?.let {
            return "length must be exactly $it"
        }

        lessThan?.let {
            return "length must be less than $it"
        }

        atMost?.let {
            return "length must be at most $it"
        }

        atLeast?.let {
            return "length must be at least $it"
        }

        greaterThan?.let {
            return "length must be greater than $it"
        }

        return "no length bound set"
    }
}
