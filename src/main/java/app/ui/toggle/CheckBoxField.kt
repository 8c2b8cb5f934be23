/*
 * Binds a compound button to a form field with a Boolean value, seeding that value from the
 * button's current checked state.
 */
package app.ui.toggle

import android.widget.CompoundButton
import app.field.BooleanValueState
import app.field.ValueState
import app.field.ViewBinder
import app.matchers.CheckedMatcher
import form.FormBase

class CheckBoxField(
    container: FormBase,
    view: CompoundButton,
    name: String
): ViewBinder<CheckBoxField, CompoundButton, Boolean>(container, view, name) {

    override fun createValueState(id: Int, name: String): ValueState<Boolean> {
        return BooleanValueState(id, name, view.isChecked)
    }

    override fun onValueChanged(index : Int) {
        // The index is unused; each call replaces the button's single change listener, which
        // revalidates the field on every check change.
        view.setOnCheckedChangeListener { _, _ ->
            validate()
        }
    }

    /**
     * Adds a rule that matches when the box is checked and returns it.
     */
    fun buildCheckedEvent(): CheckedMatcher {
        return addRule(CheckedMatcher(true))
    }
}
