/*
 * Validator that passes when a CompoundButton's checked state equals the expected flag, with an
 * error message naming the expected state.
 */
package app.matchers

import android.widget.CompoundButton
import app.form.BaseValidator

class CheckedMatcher(private val checked: Boolean) :
    BaseValidator<CompoundButton, CheckedMatcher>() {
    override fun errorMessage(): String {
        return if (checked) "should be checked"
        else "should not be checked"
    }

    override fun validate(view: CompoundButton): Boolean {
        return view.isChecked == checked
    }
}
