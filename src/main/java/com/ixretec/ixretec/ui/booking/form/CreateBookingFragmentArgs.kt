/*
 * Converts a navigation Bundle into typed arguments for the booking form. fromBundle requires both
 * the "bookableId" and "time" keys to be present. It rejects a null id but accepts a null time,
 * and throws IllegalArgumentException when a rule is broken.
 */
package com.ixretec.ixretec.ui.booking.form

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import java.util.Calendar

data class CreateBookingFragmentArgs(
    val bookableId: String,
    val time: Calendar?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreateBookingFragmentArgs {
            // The bundle's class loader is set before any reads so that the stored Calendar can be
            // deserialized with the app's classes.
            bundle.classLoader = CreateBookingFragmentArgs::class.java.classLoader
            val __bookableId: String
            if (bundle.containsKey("bookableId")) {
                val bookableId = bundle.getString("bookableId")
                // A key that is present but holds null is rejected here, the same way a missing
                // key is.
                if (bookableId != null) {
                    __bookableId = bookableId
                } else {
                    throw IllegalArgumentException("Argument \"bookableId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bookableId\" is missing and does not have an android:defaultValue")
            }
            val __time: Calendar?
            if (bundle.containsKey("time")) {
                if (Parcelable::class.java.isAssignableFrom(Calendar::class.java) || Serializable::class.java.isAssignableFrom(Calendar::class.java)) {
                    // The value is cast to a nullable Calendar, so a null stored under "time" is
                    // passed on as a null time.
                    __time = bundle.get("time") as Calendar?
                } else {
                    throw UnsupportedOperationException(Calendar::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The key must exist even though its value may be null.
                throw IllegalArgumentException("Required argument \"time\" is missing and does not have an android:defaultValue")
            }
            return CreateBookingFragmentArgs(__bookableId, __time)
        }
    }
}
