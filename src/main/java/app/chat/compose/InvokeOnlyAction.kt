/*
 * Wraps a no-argument action so callers can run it on demand.
 */
package app.chat.compose

class InvokeOnlyAction(private val action: () -> Unit) {
    fun run() { action() }
}
