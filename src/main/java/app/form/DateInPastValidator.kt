/*
 * Passes only when a date, built by the supplied function from this field's text and the other
 * field's text, is strictly later than now; both setters return the validator for chaining.
 */
package app.form

import com.google.android.material.textfield.TextInputLayout

import java.util.Calendar

class DateInPastValidator: BaseValidator<TextInputLayout, DateInPastValidator>() {

    private var otherField: TextInputLayout? = null
    private var dateCreator: ((String, String) -> Calendar?)? = null

    override fun errorMessage() = "Date is in the past."

    override fun validate(view: TextInputLayout): Boolean {
        val otherFieldContent = otherField?.editText?.text.toString()
        val fieldContent = view.editText?.text.toString()
        // Without a creator, or when it returns null, the fallback instance is read before the
        // second one, so validation fails.
        return (dateCreator?.invoke(fieldContent, otherFieldContent)
            ?: Calendar.getInstance())
            .timeInMillis > Calendar.getInstance().timeInMillis
    }

    fun setDateCreator(dateCreator: (String, String) -> Calendar?) =
            this.apply { this.dateCreator = dateCreator }

    fun setOtherField(view: TextInputLayout) =
            this.apply { this.otherField = view }
}
