package app.navigation2

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.analytics.AnalyticsEvent
import navigation.analytics.ScreenEventProvider
import com.ixretec.ixretec.api.model.IxretecService
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * Builds an analytics event for each Salto destination and returns null for every other
 * destination.
 */
class SaltoDeepLinkResolver : ScreenEventProvider {
    override fun createEvent(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ): AnalyticsEvent? {
        return when (destination.id) {
            R.id.saltoHomeFragment -> {
                // origin is read from the navigation arguments and is null when no arguments or no
                // origin were passed.
                AnalyticsEvent(
                    name = "elsanix_home",
                    action = "view_service_${IxretecService.SALTO.value}",
                    args = bundleOf("origin" to arguments?.get("origin"))
                )
            }
            R.id.saltoLoginFragment -> {
                AnalyticsEvent(name = "elsanix_register")
            }
            // Also passes origin through, which is null when absent, like the home screen.
            R.id.saltoOpenDoorFragment -> {
                AnalyticsEvent(
                    name = "elsanix_walkthrough",
                    action = "elsanix_view_walkthrough",
                    args = bundleOf("origin" to arguments?.get("origin"))
                )
            }
            R.id.saltoLockFragment -> {
                AnalyticsEvent(name = "elsanix_unlock")
            }
            else -> null
        }
    }
}
