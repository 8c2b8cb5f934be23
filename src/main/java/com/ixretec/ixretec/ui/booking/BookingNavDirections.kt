/*
 * Builds navigation directions for booking. One leads to the booking-creation destination with a
 * bookable id and an optional Calendar, and the other delegates to
 * BookingDirections.toSingleBooking. The private ActionBookableToCreateBooking implements
 * NavDirections itself and builds a fresh Bundle each time arguments is read. Its equals and
 * hashCode compare the id and the time.
 */
package com.ixretec.ixretec.ui.booking

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.di.BookingDirections
import com.chainelsbv.ixretec.geldersepoort.R
import java.io.Serializable
import java.util.Calendar

class BookingNavDirections {

    companion object BookingNavActions {
        /**
         * time may be null. It is then written as a null value under the "time" key.
         */
        fun actionToCreateBookingAt(bookableId: String, time: Calendar?): NavDirections {
            return ActionBookableToCreateBooking(bookableId, time)
        }

        fun actionToCreateBookingFromBooking(bookingId: String, origin: String?): NavDirections {
            return BookingDirections.toSingleBooking(bookingId, origin)
        }
    }

    private class ActionBookableToCreateBooking(
        private val bookableId: String,
        private val time: Calendar?
    ) : NavDirections {

        override val actionId get() = R.id.action_bookableFragment_to_createBookingFragment

        override val arguments get() = Bundle().apply {
            putString("bookableId", this@ActionBookableToCreateBooking.bookableId)
            // Calendar implements Serializable but not Parcelable, so the second branch is the one
            // taken. The checks decide how the Calendar is written into the bundle.
            if (Parcelable::class.java.isAssignableFrom(Calendar::class.java)) {
                putParcelable("time", this@ActionBookableToCreateBooking.time as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Calendar::class.java)) {
                putSerializable("time", this@ActionBookableToCreateBooking.time as Serializable?)
            } else {
                throw UnsupportedOperationException(
                    Calendar::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

        /**
         * Two actions are equal when they share an id and have equal Calendar values or both have
         * a null time.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionBookableToCreateBooking) return false
            if (bookableId != other.bookableId) return false
            if (time != other.time) return false
            return true
        }

        override fun hashCode(): Int {
            var result = bookableId.hashCode()
            // A null time contributes 0. For example, two actions with the same id and null time
            // get the hash bookableId.hashCode() * 31.
            result = 31 * result + (time?.hashCode() ?: 0)
            return result
        }

        /**
         * The printed name differs from the class name, but both fields appear in it.
         */
        override fun toString(): String {
            return "ActionBookableFragmentToCreateBookingFragment(" +
                    "bookableId=$bookableId, time=$time)"
        }
    }
}
