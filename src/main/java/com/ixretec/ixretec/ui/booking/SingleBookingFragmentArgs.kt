/*
 * Holds the single-booking screen's navigation arguments and rebuilds them from a Bundle;
 * bookingId is required and origin is optional.
 */
package com.ixretec.ixretec.ui.booking

import android.os.Bundle
import androidx.navigation.NavArgs

data class SingleBookingFragmentArgs (
    val bookingId: String,
    val origin: String?,
) : NavArgs {

    @Suppress("CanBeVal")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SingleBookingFragmentArgs {
            bundle.classLoader = SingleBookingFragmentArgs::class.java.classLoader
            // Throws IllegalArgumentException both when the key is absent and when it holds null.
            // This keeps bookingId non-null.
            val bookingId: String = if (bundle.containsKey("bookingId")) {
                bundle.getString("bookingId") ?: throw IllegalArgumentException("Argument \"bookingId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"bookingId\" is missing and does not have an android:defaultValue")
            }
            // origin stays null when absent or stored as null, as BookingHomeFragmentDirections
            // does for a null origin.
            var origin: String? = null
            if (bundle.containsKey("origin")) {
                origin = bundle.getString("origin")
            }
            return SingleBookingFragmentArgs(
                bookingId,
                origin
            )
        }
    }
}
