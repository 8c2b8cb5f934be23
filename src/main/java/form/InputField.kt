package form

import android.widget.EditText
import app.field.TextValueState
import app.field.ValueState
import app.field.ViewBinder
import app.form.BaseValidator
import app.validation.NotEmptyValidator
import app.validation.readText

/**
 * A plain text field (an EditText without an input layout); its error is shown on the EditText.
 */
class InputField(container: FormBase, view: EditText, name: String?) :
    ViewBinder<InputField, EditText, CharSequence>(container, view, name) {

    /**
     * Requires some text.
     */
    fun isNotEmpty(): NotEmptyValidator = addRule(NotEmptyValidator())

    /**
     * Requires a text length; the bound is set on the returned check.
     */
    fun length(): InputLengthValidator = addRule(InputLengthValidator())

    override fun createValueState(id: Int, name: String): ValueState<CharSequence>? =
        TextValueState(id, name, view.readText())

    override fun onValueChanged(i: Int) {}

    override fun showErrors(errors: List<FieldError>) {
        view.error = errors.firstOrNull()?.description
    }
}

/**
 * Checks the length of an EditText's text against an upper bound; with no bound set every text
 * passes.
 */
class InputLengthValidator : BaseValidator<EditText, InputLengthValidator>() {
    private var atMost: Int? = null

    /**
     * The text may be at most [length] characters long: with 1000, 1000 passes and 1001 fails.
     */
    fun atMost(length: Int): InputLengthValidator {
        atMost = length
        return this
    }

    override fun validate(view: EditText): Boolean = atMost?.let { view.readText().length <= it } ?: true

    override fun errorMessage(): String = "length must be at most $atMost"
}
