/*
 * Room access to the cached bookables and bookings of a service. Lists are refreshed by deleting
 * the service's rows and inserting the new ones in one transaction. They are read back as live
 * data, flows or paging sources. A single booking is merged by upsertBooking, which tries an
 * insert and falls back to an update.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ixretec.ixretec.api.model.Bookable
import com.ixretec.ixretec.api.model.BookableCategory
import com.ixretec.ixretec.api.model.Booking
import kotlinx.coroutines.flow.Flow

@Dao
interface BookingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBookables(repos: List<Bookable>)

    @Query("DELETE FROM bookables WHERE serviceId = :serviceId")
    fun deleteBookablesForService(serviceId: String)

    /**
     * Ordered by the position column ascending; rows with equal position come back in no set
     * order.
     */
    @Query("SELECT * FROM bookables WHERE serviceId = :serviceId ORDER BY position ASC ")
    fun observeBookables(serviceId: String): LiveData<List<Bookable>>

    /**
     * The category columns of the bookables (the embedded BookableCategory is category,icon), one
     * entry a category.
     */
    @Query("SELECT DISTINCT category,icon from bookables WHERE serviceId = :serviceId ORDER BY position ASC")
    fun getCategories(serviceId: String): Flow<List<BookableCategory>>

    /**
     * An empty filterCategories list makes IN () match nothing, so the result is empty rather than
     * unfiltered.
     */
    @Query("SELECT * FROM bookables WHERE serviceId = :serviceId and (category IN (:filterCategories)) ORDER BY position ASC")
    fun observeBookablesByCategory(serviceId: String, filterCategories: List<String>): LiveData<List<Bookable>>

    /**
     * Emits null while no bookable has that id.
     */
    @Query("SELECT * FROM bookables WHERE id = :bookableId")
    fun observeBookable(bookableId: String): Flow<Bookable?>

    /**
     * The CASE picks the end column only when sortOn is exactly 'end'; any other value, e.g.
     * 'start' or 'created', sorts by start, newest first.
     */
    @Query("SELECT * FROM bookings WHERE serviceId = :serviceId ORDER BY CASE :sortOn WHEN 'end' THEN `end` ELSE start END DESC")
    fun pageBookings(serviceId: String, sortOn: String): PagingSource<Int, Booking>

    /**
     * LIMIT caps the total rows paged, latest first in the sortOn column (start unless it is end);
     * count 0 yields an empty result.
     */
    @Query("SELECT * FROM bookings WHERE serviceId = :serviceId ORDER BY CASE :sortOn WHEN 'end' THEN `end` ELSE start END DESC LIMIT :count")
    fun pageBookingsWithCount(
        serviceId: String,
        count: Int,
        sortOn: String,
    ): PagingSource<Int, Booking>

    @Query("SELECT * FROM bookings WHERE serviceId = :serviceId ORDER BY start DESC")
    fun pageBookingsForService(serviceId: String): PagingSource<Int, Booking>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBookings(repos: List<Booking>)

    /**
     * IGNORE makes this return -1 instead of failing when the id is already stored, which
     * upsertBooking relies on.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertBooking(repo: Booking): Long

    @Update
    suspend fun updateBooking(repo: Booking)

    @Query("SELECT * FROM bookings WHERE id = :bookingId")
    fun observeBooking(bookingId: String): Flow<Booking?>

    @Query("DELETE FROM bookings WHERE serviceId = :serviceId")
    fun deleteBookingsForService(serviceId: String)

    /**
     * Null when no booking has that id.
     */
    @Query("SELECT status FROM bookings WHERE id = :bookingId")
    suspend fun getBookingStatus(bookingId: String): String?

    @Transaction
    fun replaceBookablesForService(repos: List<Bookable>, serviceId: String) {
        // Deleting the service's old rows first drops bookables missing from repos, and the
        // transaction lets a failing insert roll the delete back.
        deleteBookablesForService(serviceId)
        insertBookables(repos)
    }

    /**
     * Keeps one row per id by updating in place. A new id is inserted, while an existing id
     * returns -1 and then updateBooking rewrites that row.
     */
    @Transaction
    suspend fun upsertBooking(repo: Booking) {
        // -1 means the row already exists
        if (insertBooking(repo) == -1L) {
            updateBooking(repo)
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertBookable(repo: Bookable)
}
