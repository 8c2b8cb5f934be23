/*
 * Keeps bookings and bookables in a local database in step with the booking API and hands them to
 * callers as Resource results, LiveData or Flows. Writes go to the API first and reach the DAO
 * only after a successful response. Readers observe the DAO rather than the network: a single
 * booking is fetched once when it is missing and then streamed from the database, and paged lists
 * pair a DAO paging source with a BookingsBoundary remote mediator. Network failures become
 * Resource.error values through ApiResponse instead of being thrown, except in refreshBookable,
 * which drops them.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.di.AppExecutors
import app.network.NetworkBoundResource
import com.ixretec.ixretec.api.model.Bookable
import com.ixretec.ixretec.api.model.BookableCategory
import com.ixretec.ixretec.api.model.Booking
import com.ixretec.ixretec.api.model.CreateBooking
import com.ixretec.ixretec.api.model.UpdateBookingStatus
import com.ixretec.ixretec.api.services.BookingApi
import com.ixretec.ixretec.api.utils.ApiError
import com.ixretec.ixretec.api.utils.ApiResponse
import com.ixretec.ixretec.db.IxretecDatabase
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.filterNotNull
import retrofit2.Call

class BookingRepository @javax.inject.Inject constructor(
    private val api: BookingApi,
    private val database: IxretecDatabase,
    private val appExecutors: AppExecutors
) {

    /**
     * One DAO shared by every method, so a row written by one call, such as createBooking, shows
     * up in the flows returned by the others.
     */
    private val bookingDao = database.bookingDao()

    suspend fun createBooking(
        bookableId: String,
        createBooking: CreateBooking
    ): Resource<Booking> {
        // A successful response stores the returned booking and wraps it as success. Any other
        // status is turned into an ApiError from the response, and a thrown exception such as a
        // lost connection is turned into one through the Throwable constructor.
        return try {
            val resp = api.createBooking(bookableId, createBooking)
            if (resp.isSuccessful) {
                val booking = resp.body()!!
                // The booking is stored before success is returned, so getBooking and the paging
                // flows can see it as soon as this call completes.
                bookingDao.insertBooking(resp.body()!!)
                Resource.success(booking)
            } else {
                val error = ApiResponse<Booking>(null, resp).error
                Resource.error(error!!, data = null)
            }
        } catch (e: Throwable) {
            val error = ApiResponse<Booking>(e).error
            Resource.error(error!!, data = null)
        }
    }

    fun getBookables(
        serviceId: String, force: Boolean,
        time: Long, filterCategories: List<BookableCategory>
    ): LiveData<Resource<List<Bookable>>> {
        return object : NetworkBoundResource<List<Bookable>, List<Bookable>>(appExecutors) {
            /**
             * Fetches when nothing is cached for the query (null or an empty list) or when the
             * caller forces it. A non-empty cache with force false is served without a network
             * call.
             */
            override fun shouldFetch(bookables: List<Bookable>?): Boolean {
                return bookables.isNullOrEmpty() || force
            }

            override fun loadFromDb(): LiveData<List<Bookable>> {
                // Categories are matched by their enum name, so a filter of two categories passes
                // their two names to the DAO. An empty filter observes every bookable of the
                // service.
                return if (!filterCategories.isNullOrEmpty()) {
                    val categoryIds = filterCategories.map { it.name }
                    bookingDao.observeBookablesByCategory(serviceId, categoryIds)
                } else {
                    bookingDao.observeBookables(serviceId)
                }
            }

            override fun saveCallResult(items: List<Bookable>) {
                bookingDao.replaceBookablesForService(items, serviceId)
            }

            override fun createCall(): Call<List<Bookable>> {
                // refreshBookable uses the same include list, so a bookable saved by either path
                // carries the same embedded fields.
                return api.getBookables(serviceId, time, include = "upcoming_slots,permissions")
            }

        }.asLiveData()

    }

    suspend fun updateBookingStatus(
        bookingId: String,
        statusRequest: UpdateBookingStatus
    ): Resource<Booking> {

        // The call has its own try so that a thrown exception returns early; the second try covers
        // only handling of the response.
        val resp = try {
            api.updateBookingStatus(bookingId, statusRequest)
        } catch (e: Throwable) {
            val error = ApiResponse<Booking>(e).error
            return Resource.error(error!!, data = null)
        }

        return try {
            if (resp.isSuccessful) {
                // Booking status updated successfully
                refreshBooking(bookingId)
            } else {
                // Handle the error case
                val error = ApiResponse<Void>(null, resp).error
                Resource.error(error!!, data = null)
            }
        } catch (e: Throwable) {
            val error = ApiResponse<Booking>(e).error
            Resource.error(error!!, data = null)
        }
    }

    suspend fun refreshBookable(id: String, time: Long?) {
        // Best effort only: an exception or a non-successful response leaves the cache untouched
        // and reports nothing, so callers see changes only through observeBookable.
        val resp = try {
            api.getBookable(id, time, include = "upcoming_slots,permissions")
        } catch (e: Throwable) {
            return
        }

        try {
            if (resp.isSuccessful) {
                val fullItem = resp.body()!!
                bookingDao.upsertBookable(fullItem)
            }

        } catch (e: Throwable) {
        }
    }

    suspend fun refreshBooking(id: String): Resource<Booking> {
        val resp = try {
            api.getBooking(id, include = "booking_question_answers,permissions")
        } catch (e: Throwable) {
            val error = ApiResponse<Booking>(e).error
            // A null error from ApiResponse is replaced with a NETWORK_ERROR ApiError, so a
            // failure here always returns a Resource with an error set.
            return Resource.error(
                error ?: ApiError(Resource.ErrorType.NETWORK_ERROR, null),
                data = null
            )
        }

        return try {
            if (resp.isSuccessful) {
                val booking = resp.body()!!
                // Upsert rather than insert, so a booking already cached, for example by
                // createBooking, is overwritten by the fetched version.
                bookingDao.upsertBooking(booking)
                Resource.success(booking)
            } else {
                val error = ApiResponse<Booking>(null, resp).error
                Resource.error(
                    error ?: ApiError(Resource.ErrorType.NETWORK_ERROR, null),
                    data = null
                )
            }
        } catch (e: Throwable) {
            val error = ApiResponse<Booking>(e).error
            Resource.error(
                error ?: ApiError(Resource.ErrorType.NETWORK_ERROR, null),
                data = null
            )
        }
    }

    fun getBooking(id: String): Flow<Booking> {
        return flow {
            // A null status means the booking is not cached yet, so the network is asked once per
            // collection; a cached booking is streamed without a refresh.
            val status = bookingDao.getBookingStatus(id)
            if (status == null) {
                refreshBooking(id)
            }

            // The Resource from refreshBooking is discarded. filterNotNull holds back emissions
            // until the row exists, so after a failed refresh the flow emits nothing rather than
            // null.
            emitAll(bookingDao.observeBooking(id).filterNotNull())
        }
    }

    /**
     * These strings are passed to the dao as sort columns, so they must match its column names;
     * bookings keep no created_at column, and the dao orders that by start.
     */
    private fun toSortColumn(sort: Booking.Sort): String = when (sort) {
        Booking.Sort.CREATED -> "created_at"
        Booking.Sort.START -> "start"
        Booking.Sort.END -> "end"
    }

    @OptIn(ExperimentalPagingApi::class)
    fun getBookingsPage(query: BookingQuery): Flow<PagingData<Booking>> {

        // With prefetchDistance equal to pageSize, the next page is requested once the reader is
        // within 20 items of the end of what is loaded.
        val config = PagingConfig(pageSize = 20, prefetchDistance = 20, enablePlaceholders = false)
        val mediator = BookingsBoundary(query.serviceId, query.communityId, api, query.sortOn, database)

        return Pager(
            config = config,
            remoteMediator = mediator,
            pagingSourceFactory = mediator.sources { bookingDao.pageBookings(query.serviceId, toSortColumn(query.sortOn)) }
        ).flow

    }

    fun observeBookable(id: String): Flow<Bookable?> = bookingDao.observeBookable(id)

    fun getCategories(serviceId: String): Flow<List<BookableCategory>> =
        bookingDao.getCategories(serviceId)

    /**
     * Reads only the local table: with no remote mediator it pages, five at a time, the bookings
     * that other calls have already stored.
     */
    fun getServiceBookings(serviceId: String): Flow<PagingData<Booking>> {
        val pager = Pager(
            config = PagingConfig(5, enablePlaceholders = false),
            pagingSourceFactory = {
                bookingDao.pageBookingsForService(serviceId)
            }
        )

        return pager.flow
    }

    @OptIn(ExperimentalPagingApi::class)
    fun getCommunityBookings(
        communityId: String,
        serviceId: String,
        sortOn: Booking.Sort
    ): Flow<PagingData<Booking>> {

        val config = PagingConfig(pageSize = 20, enablePlaceholders = false)
        // The same limit of 5 goes to the mediator and to the DAO query as count, so both sides
        // are built with one value.
        val limit = 5
        val mediator = BookingsBoundary(serviceId, communityId, api, sortOn, database, limit)

        return Pager(
            config = config,
            remoteMediator = mediator,
            pagingSourceFactory = mediator.sources {
                bookingDao.pageBookingsWithCount(
                    serviceId = serviceId,
                    count = limit,
                    sortOn = toSortColumn(sortOn)
                )
            }
        ).flow
    }
}
