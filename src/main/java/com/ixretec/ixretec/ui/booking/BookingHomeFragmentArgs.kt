/*
 * Holds the booking home screen's two optional string navigation arguments and rebuilds them from
 * a Bundle.
 */
package com.ixretec.ixretec.ui.booking

import android.os.Bundle
import androidx.navigation.NavArgs

data class BookingHomeFragmentArgs (
    val serviceId: String? = null,
    val communityId: String? = null,
) : NavArgs {

    @Suppress("CanBeVal")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BookingHomeFragmentArgs {
            bundle.classLoader = BookingHomeFragmentArgs::class.java.classLoader
            var serviceId: String? = null
            // containsKey guards each read. An absent key and a key stored as null both leave the
            // field null, so this never throws.
            if (bundle.containsKey("serviceId")) {
                serviceId = bundle.getString("serviceId")
            }
            var communityId: String? = null
            if (bundle.containsKey("communityId")) {
                communityId = bundle.getString("communityId")
            }
            return BookingHomeFragmentArgs(
                serviceId,
                communityId
            )
        }
    }
}
