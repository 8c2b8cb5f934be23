/*
 * Holds the navigation arguments for the discount detail screen and rebuilds them from a Bundle,
 * with equality and hashing over both fields.
 */
package com.ixretec.ixretec.ui.discounts

import android.os.Bundle
import androidx.navigation.NavArgs

class DiscountFragmentArgs(
    public val discountId: String,
    public val origin: String?
) : NavArgs {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscountFragmentArgs) return false
        if (this.discountId != other.discountId) return false
        if (this.origin != other.origin) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = this.discountId.hashCode()
        // A null origin contributes 0, so hashCode stays consistent with equals, which treats two
        // null origins as equal.
        result = 31 * result + (this.origin?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "DiscountFragmentArgs(discountId=$discountId, origin=$origin)"
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): DiscountFragmentArgs {
            // The class loader is set before any read so the bundle unparcels its contents with
            // this app's classes.
            bundle.classLoader = DiscountFragmentArgs::class.java.classLoader
            val __discountId : String?
            if (bundle.containsKey("discountId")) {
                __discountId = bundle.getString("discountId")
                if (__discountId == null) {
                    throw IllegalArgumentException("Argument \"discountId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"discountId\" is missing and does not have an android:defaultValue")
            }
            val __origin : String?
            if (bundle.containsKey("origin")) {
                __origin = bundle.getString("origin")
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            return DiscountFragmentArgs(__discountId, __origin)
        }
    }
}
