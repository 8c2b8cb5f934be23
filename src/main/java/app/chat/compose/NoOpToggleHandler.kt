/*
 * Accepts a toggle state and does nothing with it.
 */
package app.chat.compose

object NoOpToggleHandler {
    fun handleToggle(checked: Boolean) {}
}
