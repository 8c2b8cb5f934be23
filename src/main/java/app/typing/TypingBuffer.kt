/*
 * Contract for reporting keystrokes and resetting the typing state.
 */
package app.typing

interface TypingBuffer {
    fun onKeystroke()
    fun clear()
}
