package app.field

import android.view.View
import app.form.BaseValidator
import form.FieldError
import form.FormBase

/**
 * One field of a form, bound to its view. The checks added with [addRule] run against the view on
 * every validation, in the order they were added; the first check that fails gives the field's
 * error, which goes to the error listener (an empty list when the field is valid).
 */
abstract class ViewBinder<Self : ViewBinder<Self, V, T>, V : View, T>(
    val container: FormBase,
    val view: V,
    val name: String?,
) {
    private val rules = mutableListOf<Pair<BaseValidator<*, *>, () -> Boolean>>()
    private var errorListener: ((V, List<FieldError>) -> Unit)? = null

    /**
     * Adds a check of this field's view and returns it, so its description can be set.
     */
    fun <R : BaseValidator<V, R>> addRule(rule: R): R = addRule(rule, view)

    /**
     * Adds a check that runs against [target], a view belonging to this field (such as the
     * EditText inside an input layout).
     */
    fun <W : View, R : BaseValidator<W, R>> addRule(rule: R, target: W): R {
        rules += rule to { rule.validate(target) }
        return rule
    }

    /**
     * Called after each validation with the view and its errors.
     */
    fun setErrorListener(listener: (view: V, errors: List<FieldError>) -> Unit) {
        errorListener = listener
    }

    /**
     * The field's current value, or null when it has none.
     */
    abstract fun createValueState(id: Int, name: String): ValueState<T>?

    abstract fun onValueChanged(i: Int)

    /**
     * The name errors are reported under: the given name, else the view's id name.
     */
    val fieldName: String
        get() = name ?: container.getEntryName(view.id)

    /**
     * Runs the checks and reports the result to the view and the error listener; the error's message is the check's
     * description, or else what its value must be (the field's name, a view id at worst, stays out of the message).
     */
    fun validate(): List<FieldError> {
        val failed = rules.firstOrNull { !it.second() }?.first
        val errors = failed?.let {
            listOf(FieldError(view.id, fieldName, container.getStringOrNull(it.descriptionRes) ?: it.errorMessage()))
        } ?: emptyList()
        showErrors(errors)
        errorListener?.invoke(view, errors)
        return errors
    }

    /**
     * Shows the errors on the view itself; views without an error display show nothing.
     */
    protected open fun showErrors(errors: List<FieldError>) {}
}
