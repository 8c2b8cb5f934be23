/*
 * Maps destinations in the turnover navigation flow to analytics screen events. createEvent
 * receives the destination just reached and its arguments, and returns a ScreenEvent with a screen
 * name, an event name and, for some screens, a parameter bundle. Most entries copy the "origin"
 * argument into that bundle, and the report sheet also forwards "reportId". Destinations not
 * listed return null, so no event is built for them.
 */
package com.ixretec.ixretec.ui.turnover

import navigation.analytics.ScreenEventProvider
import android.os.Bundle
import androidx.core.os.bundleOf
import com.ixretec.ixretec.api.model.IxretecService
import com.chainelsbv.ixretec.geldersepoort.R
import analytics.ScreenEvent
import androidx.navigation.NavController
import androidx.navigation.NavDestination

internal class TurnoverDestinationResolver : ScreenEventProvider {

    override fun createEvent(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ): ScreenEvent? {
        // Matching uses only destination.id, and the controller is not used. "origin" is read with
        // the untyped Bundle.get, so it is copied with whatever type the caller stored. When
        // arguments is null, the key is still put into the bundle with a null value.
        return when (destination.id) {
            // The event name is built from the service value, for example "view_service_" plus
            // IxretecService.TURNOVER.value.
            R.id.turnoverHomeFragment -> ScreenEvent(
                screenName = "turnover_overview",
                eventName = "view_service_${IxretecService.TURNOVER.value}",
                parameters = bundleOf(
                    "origin" to arguments?.get("origin"),
                ),
            )
            R.id.authorizedUsersBottomSheetDialog -> ScreenEvent(
                screenName = "turnover_reporters",
                eventName = "view_turnover_reporters",
                parameters = bundleOf(
                    "origin" to arguments?.get("origin"),
                ),
            )
            R.id.contactManagementBottomSheetDialog -> ScreenEvent(
                screenName = "turnover_contact_management",
                eventName = "view_turnover_contact",
                parameters = bundleOf(
                    "origin" to arguments?.get("origin"),
                ),
            )
            R.id.reportTurnoverFragment -> ScreenEvent(
                screenName = "turnover_report_form",
                eventName = "report_turnover",
                parameters = bundleOf(
                    "origin" to arguments?.get("origin"),
                ),
            )
            // The revisions, history and up-next events are built without a parameters argument,
            // so no origin is recorded for them.
            R.id.revisionsBottomSheetDialog -> ScreenEvent(
                screenName = "turnover_report_revisions",
                eventName = "view_turnover_revisions",
            )
            R.id.turnoverHistoryFragment -> ScreenEvent(
                screenName = "turnover_history",
                eventName = "view_turnover_history",
            )
            // The navigation argument "reportId" is recorded under the key "item_id". Both it and
            // "origin" become null when arguments is null.
            R.id.turnoverReportBottomSheetDialog -> ScreenEvent(
                screenName = "turnover_report",
                eventName = "view_turnover_report",
                parameters = bundleOf(
                    "origin" to arguments?.get("origin"),
                    "item_id" to arguments?.get("reportId"),
                ),
            )
            R.id.turnoverUpNextFragment -> ScreenEvent(
                screenName = "turnover_up_next",
                eventName = "view_turnover_up_next",
            )
            else -> null
        }
    }
}
