/*
 * Supplies the hooks a page-based remote mediator needs to cache one service's bookings under the
 * "bookings" key. fetchPage requests a numbered page with the sort order fixed at construction,
 * and insertItems stores the page unchanged. clearCachedPages drops the service's cached rows.
 */
package app.repository

import retrofit2.Response
import com.ixretec.ixretec.api.model.Booking
import com.ixretec.ixretec.api.services.BookingApi
import com.ixretec.ixretec.db.IxretecDatabase
import paging.PageBasedRemoteMediator

class BookingsBoundary(
        private val serviceId: String,
        private val communityId: String,
        private val bookingApi: BookingApi,
        private val sortOn: Booking.Sort,
        db: IxretecDatabase,
        maxCount: Int? = null
) : PageBasedRemoteMediator<List<Booking>, Booking>(db, "bookings", maxCount) {

    override suspend fun clearCachedPages() {
        // Deletes by service id alone, so cached bookings for this service go together whatever
        // their sort order or community.
        db.bookingDao().deleteBookingsForService(serviceId)
    }

    override suspend fun fetchPage(pageNumber: Int, pageSize: Int): Response<List<Booking>> {
        // Asks the API to embed question answers and permissions in each booking.
        return bookingApi.getMyBookings(serviceId, pageNumber, pageSize, sortOn, "booking_question_answers,permissions")
    }

    override suspend fun insertItems(list: List<Booking>) {
        db.bookingDao().insertBookings(list)
    }

    override fun toItems(items: List<Booking>): List<Booking> {
        return items
    }
}
