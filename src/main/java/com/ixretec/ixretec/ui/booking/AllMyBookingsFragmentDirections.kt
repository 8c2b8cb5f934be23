/*
 * Builds the navigation actions that leave the all-bookings screen: one carrying a booking id and
 * an optional origin to the single-booking screen, and one with no arguments to the sort bottom
 * sheet. Callers only use the companion's factory functions, and the private class packs its two
 * values into a Bundle.
 */
package com.ixretec.ixretec.ui.booking

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R.id as Id

class AllMyBookingsFragmentDirections {

    private class ActionToSingleBookingFragment(
        private val bookingId: String,
        private val origin: String?,
    ) : NavDirections {
        override val actionId: Int =
            Id.action_allMyBookingsFragment_to_singleBookingFragment

        /**
         * A new Bundle is built on every read, under the keys bookingId and origin; a null origin
         * is stored as a null value.
         */
        override val arguments: Bundle
            get() = Bundle().also { args ->
                args.putString("bookingId", bookingId)
                args.putString("origin", origin)
            }

        /**
         * Two actions are equal when both bookingId and origin match, and hashCode mixes the same
         * two fields to stay consistent with this.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToSingleBookingFragment) return false
            if (bookingId != other.bookingId) return false
            if (origin != other.origin) return false
            return true
        }

        override fun hashCode(): Int {
            var result = bookingId.hashCode()
            result = 31 * result + (origin?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "ActionAllMyBookingsFragmentToSingleBookingFragment(bookingId=$bookingId, origin=$origin)"
    }

    companion object {
        fun toSingleBooking(bookingId: String, origin: String?): NavDirections {
            return ActionToSingleBookingFragment(bookingId, origin)
        }

        fun toBookingSortBottomSheet(): NavDirections =
            ActionOnlyNavDirections(Id.action_allMyBookingsFragment_to_bookingSortByBottomSheet)
    }
}
