package navigation.analytics

import analytics.ScreenEvent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * Maps destinations with arguments to Analytics events.
 */
interface ScreenEventProvider {

    /**
     * Creates a custom analytics event for the navigation destination
     * Return null if you are not handling the event
     */
    fun createEvent(controller: NavController, destination: NavDestination, arguments: Bundle?): ScreenEvent?
}
