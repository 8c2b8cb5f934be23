/*
 * Checks the callbacks of DefaultTypingUpdatesBuffer. Dispatchers.Unconfined runs its coroutines
 * at once on the calling thread, so the events can be asserted right after clear() without
 * waiting.
 */
package app.typing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test

class TypingBufferTest {

    @Test
    fun aBurstOfKeystrokesStartsTypingOnceAndClearStopsIt() {
        val events = mutableListOf<String>()
        val buffer: TypingBuffer = DefaultTypingUpdatesBuffer(
            CoroutineScope(Dispatchers.Unconfined), { events += "started" }, { events += "stopped" },
        )
        buffer.onKeystroke()
        buffer.onKeystroke()
        buffer.clear()
        assertEquals(listOf("started", "stopped"), events)
    }
}
