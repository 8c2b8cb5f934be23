package app.ui.toggle

import android.widget.CompoundButton
import app.form.binding.BooleanValueState
import app.form.binding.ValueState
import app.form.binding.ViewBinder
import app.matchers.CheckedMatcher
import form.FormBase

class CheckBoxField(
    container: FormBase,
    view: CompoundButton,
    name: String
): ViewBinder<CheckBoxField, CompoundButton, Boolean>(container, view, name) {

    override fun createValue(id: Int, name: String): ValueState<Boolean> {
        // The starting value is whatever the view shows when this value is created.
        return BooleanValueState(id, name, view.isChecked)
    }

    /**
     * Both listener arguments are ignored; each toggle only calls notifyChanged and passes no
     * state.
     */
    override fun bindListener(index : Int) {
        view.setOnCheckedChangeListener { _, _ ->
            notifyChanged()
        }
    }

    fun buildCheckedEvent(): CheckedMatcher {
        return addMatcher(CheckedMatcher(true))
    }
}
