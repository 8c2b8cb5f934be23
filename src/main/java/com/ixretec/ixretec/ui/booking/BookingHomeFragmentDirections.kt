/*
 * Builds the NavDirections for the four actions leaving the booking home screen. The constructor
 * is private, so callers go through the companion factories. Two actions carry no arguments and
 * use ActionOnlyNavDirections. The bookable and single-booking actions are private data classes
 * that pack their fields into a Bundle.
 */
package com.ixretec.ixretec.ui.booking

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class BookingHomeFragmentDirections private constructor() {
  /**
   * Both fields are non-null here, so callers must supply an origin for this action.
   */
  private data class ActionToBookableFragment(
    val bookableId: String,
    val origin: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_bookingHomeFragment_to_bookableFragment

    /**
     * A fresh Bundle is built on each read, so changing a returned Bundle doesn't affect later
     * reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("bookableId", this.bookableId)
        result.putString("origin", this.origin)
        return result
      }

    override fun toString(): String =
        "ActionBookingHomeFragmentToBookableFragment(bookableId=$bookableId, origin=$origin)"
  }

  private data class ActionToSingleBookingFragment(
    val bookingId: String,
    val origin: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_bookingHomeFragment_to_singleBookingFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("bookingId", this.bookingId)
        // putString accepts null, so a null origin is stored as a present key holding null.
        // SingleBookingFragmentArgs.fromBundle then reads it back as null.
        result.putString("origin", this.origin)
        return result
      }

    override fun toString(): String =
        "ActionBookingHomeFragmentToSingleBookingFragment(bookingId=$bookingId, origin=$origin)"
  }

  companion object {
    /**
     * No Bundle is attached, so the destination receives no arguments from this action.
     */
    fun actionToAllMyBookings(): NavDirections = ActionOnlyNavDirections(R.id.action_bookingHomeFragment_to_allMyBookingsFragment)

    fun actionToSingleBooking(bookingId: String, origin: String?): NavDirections =
        ActionToSingleBookingFragment(bookingId, origin)

    fun actionToBookable(bookableId: String, origin: String): NavDirections =
        ActionToBookableFragment(bookableId, origin)

    fun actionToBookingServiceDescriptionBottomSheet(): NavDirections = ActionOnlyNavDirections(R.id.action_bookingHomeFragment_to_bookingServiceDescriptionBottomSheet)
  }
}
