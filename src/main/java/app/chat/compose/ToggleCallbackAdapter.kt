/*
 * Turns a boolean toggle event into a no-argument callback and drops the checked value.
 */
package app.chat.compose

class ToggleCallbackAdapter(
    private val callback: () -> Unit
) {
    fun onToggle(checked: Boolean) { callback() }
}
