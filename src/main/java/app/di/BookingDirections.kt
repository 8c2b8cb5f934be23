/*
 * Creates navigation requests for the booking screens: an availability check sheet, a single
 * booking view and a category filter sheet. Callers use the companion functions because the
 * constructor is private. The availability check carries no arguments, while the other two wrap
 * their values in a Bundle keyed by argument name.
 */
package app.di

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.chainelsbv.ixretec.geldersepoort.R

class BookingDirections private constructor() {
    private data class SingleBookingAction(
        private val bookingId: String,
        private val origin: String?
    ) : NavDirections {

        override val actionId: Int = R.id.action_global_singleBookingFragment

        /**
         * The Bundle is rebuilt on each access; bookingId is never null, but origin may be.
         */
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    this.putString("bookingId", bookingId)
                    this.putString("origin", origin)
                }
            }

        override fun toString(): String {
            return "ActionGlobalSingleBookingFragment(bookingId=$bookingId, origin=$origin)"
        }
    }

    private data class FilterCategoryAction(private val serviceId: String) : NavDirections {

        override val actionId: Int = R.id.action_global_filterCategorySelectBottomSheet

        /**
         * The only argument is serviceId; for example, toFilterCategory("s1") puts "s1" under the
         * key "serviceId".
         */
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    this.putString("serviceId", serviceId)
                }
            }

        override fun toString(): String {
            return "ActionGlobalFilterCategorySelectBottomSheet(serviceId=$serviceId)"
        }
    }

    companion object {
        fun toCheckAvailability(): NavDirections {
            // ActionOnlyNavDirections carries just the action id and an empty argument Bundle, so
            // no private class is needed here.
            return ActionOnlyNavDirections(R.id.action_global_checkAvailabilityBottomSheet)
        }

        fun toSingleBooking(bookingId: String, origin: String?): NavDirections {
            return SingleBookingAction(bookingId, origin)
        }

        fun toFilterCategory(serviceId: String): NavDirections {
            return FilterCategoryAction(serviceId)
        }
    }
}
