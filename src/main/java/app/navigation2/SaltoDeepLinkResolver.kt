/*
 * Maps navigation destinations of the Salto flow to analytics screen events, and returns null for
 * every other destination so that no event is sent for them.
 */
package app.navigation2

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import analytics.ScreenEvent as AnalyticsEvent
import navigation.analytics.ScreenEventProvider
import com.ixretec.ixretec.api.model.IxretecService
import com.chainelsbv.ixretec.geldersepoort.R

class SaltoDeepLinkResolver : ScreenEventProvider {
    override fun createEvent(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ): AnalyticsEvent? {
        // Only the home and open-door events carry an event name and an origin parameter taken
        // from the navigation arguments. If arguments are null or lack origin, the bundle still
        // holds the origin key, mapped to null.
        return when (destination.id) {
            R.id.saltoHomeFragment -> {
                AnalyticsEvent(
                    screenName = "elsanix_home",
                    eventName = "view_service_${IxretecService.SALTO.value}",
                    parameters = bundleOf("origin" to arguments?.get("origin"))
                )
            }
            R.id.saltoLoginFragment -> {
                AnalyticsEvent(screenName = "elsanix_register")
            }
            R.id.saltoOpenDoorFragment -> {
                AnalyticsEvent(
                    screenName = "elsanix_walkthrough",
                    eventName = "elsanix_view_walkthrough",
                    parameters = bundleOf("origin" to arguments?.get("origin"))
                )
            }
            R.id.saltoLockFragment -> {
                AnalyticsEvent(screenName = "elsanix_unlock")
            }
            else -> null
        }
    }
}
