/*
 * Passes only while the compound button is checked; a failure reports one fixed English message.
 */
package app.validation

import android.widget.CompoundButton
import app.form.BaseValidator

class CheckedValidator : BaseValidator<CompoundButton, CheckedValidator>() {

    override fun validate(view: CompoundButton): Boolean = view.isChecked

    override fun errorMessage(): String {
        return "must be checked"
    }
}
