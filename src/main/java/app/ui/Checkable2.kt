package app.ui

/**
 * isChecked is nullable, so callers must handle null besides true and false.
 */
interface Checkable2 {
    val isChecked: Boolean?
}
