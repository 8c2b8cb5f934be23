/*
 * Maps a destination id to a ScreenEvent for analytics and returns null for unlisted ids, leaving
 * them to other providers; two destinations also copy navigation arguments into event parameters.
 */
package navigation.analytics

import analytics.ScreenEvent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.ixretec.ixretec.api.model.IxretecService
import com.chainelsbv.ixretec.geldersepoort.R
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class ScreenEventResolver: ScreenEventProvider {

    override fun createEvent(controller: NavController, destination: NavDestination, arguments: Bundle?): ScreenEvent? = when (destination.id){
            R.id.journalFragment ->
                ScreenEvent("journal", "view_journal")

            // Both the files root and its subdirectory screens report as the same files event.
            R.id.filesFragment,
            R.id.subDirectoryFragment->
                ScreenEvent("files", "view_files")

            R.id.aboutFragment ->
                ScreenEvent("about", "view_about")

            R.id.memberListFragment ->
                ScreenEvent("members", "view_members")

            R.id.eventListFragment ->
                ScreenEvent("calendar", "view_calendar")
            R.id.warningsFragment ->
                ScreenEvent("warnings", "view_warnings")

            R.id.servicesListFragment ->
                ScreenEvent("services", "view_services")

            // The event name embeds the CUSTOM service value; origin and serviceId come from
            // arguments, becoming null entries when arguments or the keys are absent.
            R.id.customServiceFragment ->
                ScreenEvent("custom_service",
                    "view_service_${IxretecService.CUSTOM.value}",
                    bundleOf(
                        "origin" to arguments?.get("origin"),
                        "item_id" to (arguments?.get("serviceId"))))

            // Only origin is copied here, under the same key as the custom service event.
            R.id.notificationsFragment -> ScreenEvent(
                    "notifications",
                    "view_notifications",
                    bundleOf("origin" to arguments?.get("origin"))
                )
            else ->  null
            }
}
