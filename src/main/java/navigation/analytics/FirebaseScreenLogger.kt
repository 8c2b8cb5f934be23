package navigation.analytics

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import u3.n_2
import u3.s_2

class FirebaseScreenLogger(
    private val loggers: Set<@JvmSuppressWildcards ScreenEventProvider>,
    private val analytics: FirebaseAnalytics
) : n_2.c_2 {

    override fun a(
        controller: n_2,
        destination: s_2,
        arguments: Bundle?
    ) {
        // Maps the destination to a screen
        val screen = loggers
                .firstNotNullOfOrNull { logger ->
                    logger.createEvent(controller, destination, arguments)
                } ?: return

        // The custom event is optional, but a screen view is always logged once an event is found.
        screen.eventName?.let {
            analytics.logEvent(it, screen.parameters)
        }

        analytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to screen.screenName)
        )
    }
}
