/*
 * Exposes one booking, chosen by the bookingId saved-state argument, to the single-booking screen.
 * Nulls are filtered out of the repository stream, which becomes LiveData bound to the ViewModel
 * scope, and permissions are derived from it. refreshBooking emits a loading state first, then
 * whatever result the repository returns.
 */
package com.ixretec.ixretec.ui.booking

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ixretec.ixretec.api.model.Booking
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.flow.filterNotNull
import app.repository.BookingRepository

@HiltViewModel
class SingleBookingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: BookingRepository,
) : ViewModel() {

    /**
     * A missing bookingId argument throws here, while the ViewModel is being created.
     */
    private val bookingFlow = repository.getBooking(savedStateHandle["bookingId"]!!)

    val booking: LiveData<Booking> = bookingFlow.filterNotNull().asLiveData(viewModelScope.coroutineContext)

    val permissions: LiveData<List<String>> = booking.map { it.permissions }

    fun refreshBooking(bookingId: String): LiveData<Resource<Booking>> = liveData {
        emit(Resource.loading(null))
        val res = repository.refreshBooking(bookingId)
        emit(res)
    }
}
