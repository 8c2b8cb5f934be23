/*
 * Returns the FormBase it extends, or throws IllegalStateException when that receiver is null.
 */
package form

internal fun FormBase?.requireAttached(): FormBase {
    return this
        ?: throw IllegalStateException("Not attached, form has been destroyed.")
}
