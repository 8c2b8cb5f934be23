/*
 * Turns a navigation destination into an analytics ScreenEvent. Four booking destinations, matched
 * by id, each get two fixed strings plus a Bundle of selected navigation arguments. Any other
 * destination returns null.
 */
package com.ixretec.ixretec.ui.booking

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.ixretec.ixretec.api.model.IxretecService
import com.chainelsbv.ixretec.geldersepoort.R
import analytics.ScreenEvent
import navigation.analytics.ScreenEventProvider

class BookingDeepLinkFactory : ScreenEventProvider {

    override fun createEvent(controller: NavController, destination: NavDestination, arguments: Bundle?): ScreenEvent? {
        // The match uses only destination.id. When arguments is null, or a key is absent, the safe
        // calls still put the key into the Bundle with a null value.
        return when(destination.id) {
            // The second string embeds IxretecService.BOOKING.value, so it follows that value.
            // item_id comes from serviceId.
            R.id.bookingHomeFragment -> ScreenEvent(
                    "booking",
                    "view_service_${IxretecService.BOOKING.value}",
                    bundleOf("item_id" to arguments?.get("serviceId"))
            )
            R.id.allMyBookingsFragment -> ScreenEvent(
                    "all_my_bookings",
                    "view_all_bookings",
                    bundleOf("item_id" to arguments?.get("serviceId"))
            )

            // origin is copied as given, so a bookable reached without an origin argument records
            // null.
            R.id.bookableFragment -> ScreenEvent(
                    "bookable",
                    "view_bookable",
                    bundleOf("item_id" to arguments?.get("bookableId"),"origin" to arguments?.get("origin"))
            )

            R.id.singleBookingFragment -> ScreenEvent(
                    "booking",
                    "view_booking",
                    bundleOf("item_id" to arguments?.get("bookingId"), "origin" to arguments?.get("origin"))
            )

            else -> null
        }
    }
}
