/*
 * Builds the NavDirections for the two actions leaving the single-booking screen, through
 * companion factories, since the constructor is private. Each action is a private data class whose
 * arguments getter packs its fields into a new Bundle on every read. The bookable action stores
 * two strings. The status-dialog action also stores an ApprovalState, choosing at runtime how to
 * put it.
 */
package com.ixretec.ixretec.ui.booking

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixretec.ixretec.api.model.Booking
import com.chainelsbv.ixretec.geldersepoort.R
import java.io.Serializable

class SingleBookingFragmentDirections private constructor() {
  /**
   * Both strings are non-null, matching the home screen's bookable action.
   */
  private data class ActionToBookableFragment(
    val bookableId: String,
    val origin: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_singleBookingFragment_to_bookableFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("bookableId", this.bookableId)
        result.putString("origin", this.origin)
        return result
      }

    override fun toString(): String =
        "ActionSingleBookingFragmentToBookableFragment(bookableId=$bookableId, origin=$origin)"
  }

  private data class ActionToConfirmBookingStatusDialog(
    val newState: Booking.ApprovalState,
    val bookingId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_singleBookingFragment_to_confirmBookingStatusDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tested before Serializable, against the declared class. If ApprovalState
        // is an enum that doesn't implement Parcelable, it is still Serializable through
        // java.lang.Enum and takes the second branch.
        if (Parcelable::class.java.isAssignableFrom(Booking.ApprovalState::class.java)) {
          result.putParcelable("newState", this.newState as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Booking.ApprovalState::class.java)) {
          result.putSerializable("newState", this.newState as Serializable)
        } else {
          // This is reached only if ApprovalState implements neither interface. The exception is
          // thrown when arguments is read, not when the directions object is created.
          throw UnsupportedOperationException(Booking.ApprovalState::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("bookingId", this.bookingId)
        return result
      }

    override fun toString(): String =
        "ActionSingleBookingFragmentToConfirmBookingStatusDialog(newState=$newState, bookingId=$bookingId)"
  }

  companion object {
    /**
     * Returns a data class typed as NavDirections. Two results with the same newState and
     * bookingId compare equal.
     */
    fun actionToConfirmBookingStatusDialog(newState: Booking.ApprovalState, bookingId: String):
        NavDirections = ActionToConfirmBookingStatusDialog(newState, bookingId)

    fun actionToBookableFragment(bookableId: String, origin: String): NavDirections =
        ActionToBookableFragment(bookableId, origin)
  }
}
