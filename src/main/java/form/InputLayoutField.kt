package form

import app.field.TextValueState
import app.field.ValueState
import app.field.ViewBinder
import app.validation.EmailValidator
import app.validation.LengthValidator
import app.validation.NotEmptyValidator
import app.validation.NumberValidator
import com.google.android.material.textfield.TextInputLayout

/**
 * A text field in a TextInputLayout; its error is shown on the layout.
 */
class InputLayoutField(container: FormBase, view: TextInputLayout, name: String?) :
    ViewBinder<InputLayoutField, TextInputLayout, CharSequence>(container, view, name) {

    /**
     * Requires some text.
     */
    fun isNotEmpty(): NotEmptyValidator = addRule(NotEmptyValidator(), view.editText!!)

    /**
     * Requires a text length; the bound is set on the returned check.
     */
    fun length(): LengthValidator = addRule(LengthValidator())

    /**
     * Requires the text to be a whole number.
     */
    fun isNumber(): NumberValidator = addRule(NumberValidator())

    /**
     * Requires the text to be an e-mail address.
     */
    fun isEmail(): EmailValidator = addRule(EmailValidator())

    override fun createValueState(id: Int, name: String): ValueState<CharSequence>? =
        TextValueState(id, name, view.editText?.text?.toString().orEmpty())

    override fun onValueChanged(i: Int) {}

    override fun showErrors(errors: List<FieldError>) {
        view.error = errors.firstOrNull()?.description
    }
}
