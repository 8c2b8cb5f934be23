package form

import app.field.ValueState

/**
 * The outcome of validating a whole form.
 */
class FormResult(
    private val errors: List<FieldError>,
    private val values: List<ValueState<*>>,
) {
    /**
     * True when no field has an error.
     */
    fun success(): Boolean = errors.isEmpty()
}
