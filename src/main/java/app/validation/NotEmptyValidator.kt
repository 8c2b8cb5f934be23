/*
 * Fails an EditText with empty text; text made only of spaces passes.
 */
package app.validation

import android.widget.EditText
import app.form.BaseValidator

class NotEmptyValidator : BaseValidator<EditText, NotEmptyValidator>() {

    override fun validate(view: EditText): Boolean {
        return view.readText().length > 0
    }

    override fun errorMessage(): String {
        return "cannot be empty"
    }

}
