/*
 * Sends a booking status change and reports its progress as LiveData. updateStatus first emits a
 * loading value, then emits whatever Resource the repository returns for a request built from the
 * new state and note.
 */
package com.ixretec.ixretec.ui.booking.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.ixretec.ixretec.api.model.Booking
import com.ixretec.ixretec.api.model.UpdateBookingStatus
import com.ixretec.ixretec.mvp.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.repository.BookingRepository

@HiltViewModel
class ConfirmBookingViewModel @Inject constructor(
    private val bookingRepository: BookingRepository
) : ViewModel() {
    /**
     * The liveData builder runs its block only once the returned LiveData gains an active
     * observer.
     */
    fun updateStatus(bookingId: String, status: Booking.ApprovalState, note: String?): LiveData<Resource<Booking>> = liveData {

        emit(Resource.loading(null))

        val request = UpdateBookingStatus(
            approvalState = status,
            note = note,
        )

        // The repository result is passed on unchanged, so its status decides what the dialog does
        // next.
        emit(bookingRepository.updateBookingStatus(bookingId, request))
    }
}
