package form

import android.widget.CompoundButton
import android.widget.EditText
import app.field.ViewBinder
import com.afollestad.vvalidator.form.Form
import com.google.android.material.textfield.TextInputLayout

/**
 * Collects the fields of a form and validates them together. Destroying the form releases its
 * fields; a destroyed form cannot take new fields.
 */
class FormBuilder(container: FormBase) : Form() {
    var container: FormBase? = container
        private set
    private val fields = mutableListOf<ViewBinder<*, *, *>>()

    fun add(field: ViewBinder<*, *, *>) {
        fields += field
    }

    fun inputLayout(view: TextInputLayout, name: String? = null, builder: InputLayoutField.() -> Unit) {
        add(InputLayoutField(container.requireAttached(), view, name).apply(builder))
    }

    fun input(view: EditText, name: String? = null, builder: InputField.() -> Unit) {
        add(InputField(container.requireAttached(), view, name).apply(builder))
    }

    fun checkable(view: CompoundButton, name: String? = null, builder: CheckableField.() -> Unit) {
        add(CheckableField(container.requireAttached(), view, name).apply(builder))
    }

    /**
     * Returns the form once it is built.
     */
    fun start(): FormBuilder = this

    /**
     * Validates every field (each shows its own errors) and tells whether all passed.
     */
    fun validate(): FormResult {
        val errors = fields.flatMap { it.validate() }
        val values = fields.mapNotNull { it.createValueState(it.view.id, it.fieldName) }
        return FormResult(errors, values)
    }

    override fun destroy() {
        fields.clear()
        container = null
    }
}
