/*
 * Binds a CompoundButton to a form as a boolean field: a rule added through isChecked joins the
 * field's checks, and the button's checked state is reported as the field's value.
 */
package form

import android.widget.CompoundButton
import app.field.BooleanValueState
import app.field.ValueState
import app.field.ViewBinder
import app.validation.CheckedValidator

/**
 * A check box or switch.
 */
class CheckableField(container: FormBase, view: CompoundButton, name: String?) :
    ViewBinder<CheckableField, CompoundButton, Boolean>(container, view, name) {

    /**
     * Requires the box to be checked.
     */
    fun isChecked(): CheckedValidator = addRule(CheckedValidator())

    /**
     * Reads isChecked when called, so FormBuilder.validate records the state on screen at that
     * moment; it never returns null.
     */
    override fun createValueState(id: Int, name: String): ValueState<Boolean>? =
        BooleanValueState(id, name, view.isChecked)

    override fun onValueChanged(i: Int) {}
}
