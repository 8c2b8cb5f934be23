/*
 * Turns the selected service and the user's filters into repository queries for bookables, service
 * details and paged booking lists. selectService feeds serviceQuery, which drives the service
 * LiveData and, combined with filters, yields bookableQuery and then bookables. The same
 * serviceQuery, converted to a flow and paired with the sort state, drives three paged booking
 * flows cached in viewModelScope. Filter setters replace filters with a copy, and lastQueryTime,
 * shared by bookableQuery and resetTime, decides each query's reload flag.
 */
package com.ixretec.ixretec.ui.booking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.repository.AccountRepository
import app.repository.BookingQuery
import app.repository.BookingRepository
import app.repository.ServicesRepository
import com.ixretec.ixretec.api.model.Bookable
import com.ixretec.ixretec.api.model.BookableCategory
import com.ixretec.ixretec.api.model.Booking
import com.ixretec.ixretec.api.model.BookingConfig
import com.ixretec.ixretec.mvp.ValueLiveData
import com.ixretec.ixretec.ui.messages.CombinedLiveData
import com.ixretec.ixretec.ui.services.ServiceQuery
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@OptIn(
    ExperimentalCoroutinesApi::class, FlowPreview::class
)
@HiltViewModel
class BookingViewModel @Inject constructor(serviceRepo: ServicesRepository, bookingRepo: BookingRepository, accountRepository: AccountRepository) : ViewModel() {

    /**
     * Current bookable filter state; time is compared with the previous query at whole-second
     * precision only.
     */
    data class BookableFilters(
        val time: Calendar,
        val categories: List<BookableCategory> = emptyList(),
    )

    private val serviceRepository: ServicesRepository = serviceRepo
    private val bookingRepository = bookingRepo

    private val communityIdFlow = accountRepository.activeStateFlow.map { acc -> acc?.environment?.communityId }.distinctUntilChanged()

    @Suppress("unused")
    private val account = accountRepository.myAccountFlow.asLiveData(viewModelScope.coroutineContext).distinctUntilChanged()

    /**
     * Starts with the current time and no categories, so the non-null assertions in the setters
     * below hold unless null is assigned here.
     */
    val filters = MutableLiveData(BookableFilters(Calendar.getInstance()))

    /**
     * reload is true only when time differs from the previous bookable query's time.
     */
    data class BookableListQuery(
        val serviceId: String,
        val communityId: String,
        val reload: Boolean,
        val time: Long,
        val categories: List<BookableCategory>
    )

    private val serviceQueryInput = MutableLiveData<ServiceQuery>()
    /**
     * Drops a ServiceQuery equal to the previous one, so repeated selections do not restart
     * downstream queries.
     */
    val serviceQuery = serviceQueryInput.distinctUntilChanged()

    private val serviceQueryFlow = serviceQuery.asFlow()

    // Time (in seconds) of the previous bookable query; a different time forces a reload
    private var lastQueryTime : Long? = null

    /**
     * Emits null until both a service and filters exist, so bookables stays empty until then.
     */
    private val bookableQuery = CombinedLiveData(serviceQuery, filters) { internalServiceQuery, internalFilters ->
        if (internalServiceQuery != null && internalFilters != null) {
            // Milliseconds are truncated to seconds, so 90500 ms and 90999 ms both give 90 and do
            // not trigger a reload.
            val queryTime = internalFilters.time.timeInMillis / 1000
            val result = BookableListQuery(
                internalServiceQuery.serviceId,
                internalServiceQuery.communityId,
                lastQueryTime != queryTime,
                queryTime, internalFilters.categories)
            // Stored after the comparison, so a later change to categories alone keeps the same
            // time and yields reload false.
            lastQueryTime = queryTime
            result
        } else null
    }

    fun selectService(communityId: String, serviceId: String, reload: Boolean) {
        // Ignores a repeat of the current service unless reload is forced; a different communityId
        // with the same serviceId is also ignored.
        if (serviceQuery.value != null && serviceId == serviceQuery.value?.serviceId && !reload) return
        serviceQueryInput.value = ServiceQuery(serviceId, communityId, reload)
    }

    /**
     * Reloads service details whenever serviceQuery changes, and becomes empty for a null query.
     */
    private val service = serviceQuery.switchMap {
        it?.let {
            serviceRepository.getService(it.communityId, it.serviceId, it.reload)
        } ?: ValueLiveData.empty()
    }

    val bookables = bookableQuery.switchMap {
        it?.let {
            bookingRepository.getBookables(it.serviceId, it.reload, it.time, it.categories)
        } ?: ValueLiveData.empty()
    }

    val serviceName = service.map { it.data?.name ?: "" }
    /**
     * Reads the general note from the service config, expecting it to be a BookingConfig or null;
     * gives an empty string when absent.
     */
    val serviceNote = service.map { (it.data?.config as BookingConfig?)?.noteGeneral ?: "" }

    /**
     * Each call builds a new LiveData, so callers should keep the result rather than call this
     * repeatedly.
     */
    fun getBookable(bookableId: String) = bookingRepository.observeBookable(bookableId).distinctUntilChanged().asLiveData(viewModelScope.coroutineContext) as LiveData<Bookable?>

    fun getCategories(serviceId: String) = bookingRepository.getCategories(serviceId).distinctUntilChanged().asLiveData(viewModelScope.coroutineContext)

    fun refreshBookable(bookableId: String) {
        viewModelScope.launch {
            // Passes the time, in seconds, of the last bookable query, or null if none has been
            // built yet.
            bookingRepository.refreshBookable(bookableId, bookableQuery.value?.time)
        }
    }

    fun resetTime() {
        // Clearing first makes the next comparison see a different time, so the re-emission below
        // yields reload true.
        lastQueryTime = null
        // Reassigning the same value still notifies observers, forcing bookableQuery to recompute.
        filters.value = filters.value
    }

    fun removeCategory(category: BookableCategory) {
        // Removes every entry equal to category, not just the first.
        filters.value = filters.value!!.let {
            it.copy(categories = it.categories.filter { c -> c != category })
        }
    }

    fun setCategories(categories: List<BookableCategory>) {
        filters.value = filters.value!!.let {
            it.copy(categories = categories)
        }
    }

    fun setTime(time: Calendar) {
        filters.value = filters.value!!.let {
            it.copy(time = time)
        }
    }

    fun getSelectedTime(): Calendar? {
        return filters.value?.time
    }

    private val sortFlow = MutableStateFlow(Booking.Sort.CREATED)
    val sortInput : StateFlow<Booking.Sort> = sortFlow
                    fun setSort(sort: Booking.Sort) {
                        sortFlow.value = sort
                    }

    /**
     * Conflation keeps only the latest pair, and equal queries are skipped so the paged list does
     * not restart needlessly.
     */
    private val bookingQueryFlow = combine(serviceQueryFlow, sortInput) { sq, sort ->
        BookingQuery(sq.serviceId, sq.communityId, sort)
    }.conflate().distinctUntilChanged()

    /**
     * Reads sortInput.value only when the service changes, so a sort change alone does not restart
     * this flow.
     */
    val bookingsByQuery: Flow<PagingData<Booking>> = serviceQueryFlow.flatMapLatest {
        bookingRepository.getCommunityBookings(
            it.communityId,
            it.serviceId,
            sortInput.value
        )
    }.cachedIn(viewModelScope)

    /**
     * Restarts only when the selected service changes.
     */
    val bookingsByService: Flow<PagingData<Booking>> = serviceQueryFlow.flatMapLatest {
        bookingRepository.getServiceBookings(it.serviceId)
    }.cachedIn(viewModelScope)

    /**
     * Restarts on a change of either service or sort; cachedIn keeps loaded pages across
     * collectors within viewModelScope.
     */
    val bookings: Flow<PagingData<Booking>> = bookingQueryFlow.flatMapLatest {
        bookingRepository.getBookingsPage(it)
    }.cachedIn(viewModelScope)
}
