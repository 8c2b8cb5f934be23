/*
 * Reports a dismissal by always calling the result callback with false.
 */
package app.chat.compose

class DismissWithFalse(private val onResult: (Boolean) -> Unit) {
    fun dismiss() { onResult(false) }
}
