/*
 * Logs analytics when navigation changes destination: the injected providers are asked in set
 * order, the first non-null ScreenEvent wins, and from it an optional custom event plus a
 * screen-view event are sent.
 */
package navigation.analytics

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import javax.inject.Inject

class FirebaseScreenLogger @Inject constructor(
    private val loggers: Set<@JvmSuppressWildcards ScreenEventProvider>,
    private val analytics: FirebaseAnalytics
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Maps the destination to a screen
        val screen = loggers
                .firstNotNullOfOrNull { logger ->
                    logger.createEvent(controller, destination, arguments)
                } ?: return

        // A screen with no event name still gets the screen-view event below; with no provider
        // match, neither event is sent.
        screen.eventName?.let {
            analytics.logEvent(it, screen.parameters)
        }

        analytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to screen.screenName)
        )
    }
}
