/*
 * Turns raw keystrokes into typing-started and typing-stopped callbacks. Each keystroke restarts a
 * one-second timer, and the timer's end clears the typing flag. While the flag stays set, a loop
 * repeats onTypingStarted every three seconds. After the flag is cleared, the loop exits and calls
 * onTypingStopped.
 */
package app.typing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DefaultTypingUpdatesBuffer(
    private val coroutineScope: CoroutineScope,
    private val onTypingStarted: () -> Unit,
    private val onTypingStopped: () -> Unit
) : TypingBuffer {

    private var typing: Boolean = false
    private var keystrokeJob: Job? = null
    private var typingJob: Job? = null

    private fun handleTypingEvent() {
        typingJob?.cancel()
        typingJob = coroutineScope.launch {
            // The flag is rechecked only after each delay, so onTypingStopped can lag by up to
            // three seconds.
            while (typing) {
                onTypingStarted()
                delay(3000)
            }
            onTypingStopped()
        }
    }

    private fun setTyping(value: Boolean) {
        typing = value
        if (value) handleTypingEvent()
    }

    private suspend fun startTypingTimer() {
        delay(1000)
        setTyping(false)
    }

    override fun onKeystroke() {
        if (!typing) {
            setTyping(true)
        }
        keystrokeJob?.cancel()
        keystrokeJob = coroutineScope.launch {
            startTypingTimer()
        }
    }

    override fun clear() {
        // Cancels every child of the scope's job, including work launched by other code, so a
        // pending loop never reaches its own onTypingStopped; the stop callback is therefore
        // called directly below.
        coroutineScope.coroutineContext.cancelChildren()
        if (typing) setTyping(false)
        onTypingStopped()
    }

    private companion object
}
