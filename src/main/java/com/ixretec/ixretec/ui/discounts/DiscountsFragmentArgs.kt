/*
 * Holds the discounts screen's two optional navigation arguments, both defaulting to null.
 * fromBundle rebuilds them from a Bundle, and equality and hashing compare both ids.
 */
package com.ixretec.ixretec.ui.discounts

import android.os.Bundle
import androidx.navigation.NavArgs

class DiscountsFragmentArgs(
    val serviceId: String? = null,
    val communityId: String? = null
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DiscountsFragmentArgs

        if (serviceId != other.serviceId) return false
        if (communityId != other.communityId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id contributes 0, so two null ids hash to 0. Otherwise the result is serviceId's
        // hash times 31 plus communityId's hash.
        var result = serviceId?.hashCode() ?: 0
        result = 31 * result + (communityId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DiscountsFragmentArgs(serviceId=$serviceId, communityId=$communityId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DiscountsFragmentArgs {
            // The class loader is set on the Bundle before any value is read from it.
            bundle.classLoader = DiscountsFragmentArgs::class.java.classLoader
            val serviceId: String?
            if (bundle.containsKey("serviceId")) {
                serviceId = bundle.getString("serviceId")
            } else {
                serviceId = null
            }
            val communityId: String?
            if (bundle.containsKey("communityId")) {
                communityId = bundle.getString("communityId")
            } else {
                communityId = null
            }
            return DiscountsFragmentArgs(serviceId, communityId)
        }
    }
}
