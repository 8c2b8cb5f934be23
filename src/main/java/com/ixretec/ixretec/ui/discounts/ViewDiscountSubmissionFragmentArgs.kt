/*
 * Holds the single required discountId for the submission detail screen. fromBundle throws
 * IllegalArgumentException when the key is absent or its value is null, so a constructed instance
 * always has a non-null id.
 */
package com.ixretec.ixretec.ui.discounts

import android.os.Bundle
import androidx.navigation.NavArgs

class ViewDiscountSubmissionFragmentArgs : NavArgs {
    val discountId : String

    constructor(discountId : String)  {
        this.discountId = discountId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ViewDiscountSubmissionFragmentArgs

        if (discountId != other.discountId) return false

        return true
    }

    override fun hashCode(): Int {
        return discountId.hashCode()
    }

    override fun toString(): String {
        return "ViewDiscountSubmissionFragmentArgs(discountId=$discountId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ViewDiscountSubmissionFragmentArgs {
            // The class loader is set before reading so the Bundle is prepared for unparceling.
            bundle.classLoader = ViewDiscountSubmissionFragmentArgs::class.java.classLoader
            val discountId: String?
            if (bundle.containsKey("discountId")) {
                discountId = bundle.getString("discountId")
                // A key that is present but holds null is rejected just like a missing one.
                if (discountId == null) {
                    throw IllegalArgumentException("Argument \"discountId\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default to fall back on, so a missing key stops construction.
                throw IllegalArgumentException("Required argument \"discountId\" is missing and does not have an android:defaultValue")
            }
            return ViewDiscountSubmissionFragmentArgs(discountId)
        }
    }
}
