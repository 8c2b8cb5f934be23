/*
 * Binds a Spinner to the form as an Int field. Its value state starts from the selected position.
 * Each new selection re-runs validation.
 */
package app.spinner

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import app.field.IntValueState
import app.field.ValueState
import app.field.ViewBinder
import encoder.Encoder
import form.FormBase

class SpinnerBinder(container: FormBase, view: Spinner, name: String?) :
    ViewBinder<SpinnerBinder, Spinner, Int>(container, view, name) {

    override fun createValueState(id: Int, name: String): ValueState<Int> {
        // With nothing selected the position is AdapterView.INVALID_POSITION, which is -1.
        return IntValueState(id, name, view.selectedItemPosition)
    }

    override fun onValueChanged(id: Int) {
        // Replaces any listener set before on this Spinner.
        view.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            @SuppressLint("CheckResult")
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The result of validate is dropped, which is why the CheckResult warning is
                // suppressed.
                validate()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    fun withEncoder(): Encoder {
        // Adds a new Encoder as a rule and returns it so the caller can set it up.
        return addRule(Encoder())
    }
}
