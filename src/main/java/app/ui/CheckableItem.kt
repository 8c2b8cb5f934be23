/*
 * Lets list items expose a checked state, which may be null.
 */
package app.ui

interface CheckableItem {
    val isChecked: Boolean?
}
