package encoder

import android.widget.AdapterView
import android.widget.Spinner
import app.form.BaseValidator

/**
 * A check of a spinner: it passes when an item is selected.
 */
class Encoder : BaseValidator<Spinner, Encoder>() {

    override fun validate(view: Spinner): Boolean = view.selectedItemPosition != AdapterView.INVALID_POSITION

    override fun errorMessage(): String = "should have a selection"
}
