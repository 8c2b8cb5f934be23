/*
 * Holds one booking result as observable state that collectors read through bookings. The two
 * update methods copy the current value instead of replacing it, so fields they do not set keep
 * their previous values.
 */
package com.ixretec.ixretec.ui.booking.form

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import com.ixretec.ixretec.api.model.Booking
import com.ixretec.ixretec.util.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class BookingStateViewModel @Inject constructor() : ViewModel() {

    private val bookingState = MutableStateFlow(ApiResult<Booking>())

    private val bookingFlow = bookingState.asStateFlow()

    val bookings: StateFlow<ApiResult<Booking>>
        get() = bookingFlow

    /**
     * The loading flag is raised together with the new data, so every collector sees the booking
     * and the flag change in one emission.
     */
    fun updateBooking(booking: Booking) {
        bookingState.update { currentState ->
            currentState.copy(
                data = booking,
                loading = true
            )
        }
    }

    /**
     * Only loading is lowered here; the last booking stays in data, so bookings still carries it
     * after the call.
     */
    fun clearBooking() {
        bookingState.update { currentState ->
            currentState.copy(
                loading = false
            )
        }
    }
}
