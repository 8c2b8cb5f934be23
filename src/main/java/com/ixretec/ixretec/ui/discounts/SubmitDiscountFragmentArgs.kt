/*
 * Holds the single nullable serviceId navigation argument for the discount submission screen and
 * rebuilds it from a Bundle, comparing instances by that value.
 */
package com.ixretec.ixretec.ui.discounts

import android.os.Bundle
import androidx.navigation.NavArgs

class SubmitDiscountFragmentArgs(
    public val serviceId: String?
) : NavArgs {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubmitDiscountFragmentArgs) return false
        if (this.serviceId != other.serviceId) return false
        return true
    }

    public override fun hashCode(): Int {
        // A null serviceId hashes to 0, matching equals, which treats two null ids as equal.
        var result = (this.serviceId?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "SubmitDiscountFragmentArgs(serviceId=$serviceId)"
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): SubmitDiscountFragmentArgs {
            // The class loader is set before reading so the bundle unparcels with this app's
            // classes.
            bundle.classLoader = SubmitDiscountFragmentArgs::class.java.classLoader
            val __serviceId : String?
            if (bundle.containsKey("serviceId")) {
                __serviceId = bundle.getString("serviceId")
            } else {
                throw IllegalArgumentException("Required argument \"serviceId\" is missing and does not have an android:defaultValue")
            }
            return SubmitDiscountFragmentArgs(__serviceId)
        }
    }
}
