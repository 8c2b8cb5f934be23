/*
 * Holds the two required navigation arguments of the booking status confirmation dialog and
 * rebuilds them from a Bundle. fromBundle reads newState first and then bookingId. It throws
 * IllegalArgumentException when either key is missing or holds null, so a returned instance always
 * has both values.
 */
package com.ixretec.ixretec.ui.booking.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixretec.ixretec.api.model.Booking
import java.io.Serializable

data class ConfirmBookingStatusDialogArgs(
  val newState: Booking.ApprovalState,
  val bookingId: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConfirmBookingStatusDialogArgs {
      // Sets the class loader before any read, so that app classes stored in the bundle can be
      // unmarshalled.
      bundle.classLoader = ConfirmBookingStatusDialogArgs::class.java.classLoader
      val __newState : Booking.ApprovalState?
      if (bundle.containsKey("newState")) {
        // The test is on the class rather than the value: if ApprovalState were neither Parcelable
        // nor Serializable, every bundle carrying the key would fail here.
        if (Parcelable::class.java.isAssignableFrom(Booking.ApprovalState::class.java) ||
            Serializable::class.java.isAssignableFrom(Booking.ApprovalState::class.java)) {
          __newState = bundle.get("newState") as Booking.ApprovalState?
        } else {
          throw UnsupportedOperationException(Booking.ApprovalState::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__newState == null) {
          throw IllegalArgumentException("Argument \"newState\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"newState\" is missing and does not have an android:defaultValue")
      }
      val __bookingId : String?
      if (bundle.containsKey("bookingId")) {
        // getString gives null for a stored null and also for a value that is not a String; both
        // cases are rejected just below.
        __bookingId = bundle.getString("bookingId")
        if (__bookingId == null) {
          throw IllegalArgumentException("Argument \"bookingId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bookingId\" is missing and does not have an android:defaultValue")
      }
      return ConfirmBookingStatusDialogArgs(__newState, __bookingId)
    }
  }
}
