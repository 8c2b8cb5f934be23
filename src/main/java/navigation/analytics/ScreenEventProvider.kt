package navigation.analytics

import analytics.ScreenEvent
import android.os.Bundle
import u3.n_2
import u3.s_2

/**
 * Maps destinations with arguments to Analytics events.
 */
interface ScreenEventProvider {

    /**
     * Creates a custom analytics event for the navigation destination
     * Return null if you are not handling the event
     */
    fun createEvent(controller: n_2, destination: s_2, arguments: Bundle?): ScreenEvent?
}
