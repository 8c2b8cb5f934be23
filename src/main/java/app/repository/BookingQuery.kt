/*
 * Holds the service, community and sort order that pick out one bookings listing.
 */
package app.repository

import com.ixretec.ixretec.api.model.Booking

data class BookingQuery(
        val serviceId: String,
        val communityId: String,
        val sortOn: Booking.Sort
)
