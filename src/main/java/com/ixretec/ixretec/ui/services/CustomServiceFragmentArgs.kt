/*
 * Holds the navigation arguments for a custom service screen and rebuilds them from a Bundle, with
 * equality, hashing and text output based on serviceId, communityId and origin.
 */
package com.ixretec.ixretec.ui.services

import android.os.Bundle
import androidx.navigation.NavArgs

class CustomServiceFragmentArgs(
    public val serviceId: String,
    public val communityId: String,
    public val origin: String?
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass never equals an instance of
        // this class.
        if (other?.javaClass != javaClass) return false

        other as CustomServiceFragmentArgs

        if (serviceId != other.serviceId) return false
        if (communityId != other.communityId) return false
        if (origin != other.origin) return false

        return true
    }

    /**
     * Combines the fields with the usual multiplier of 31; a null origin contributes 0, in line
     * with equals, which treats two null origins as equal.
     */
    override fun hashCode(): Int {
        var result = serviceId.hashCode()
        result = 31 * result + communityId.hashCode()
        result = 31 * result + (origin?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CustomServiceFragmentArgs(serviceId=$serviceId, communityId=$communityId, origin=$origin)"
    }

    public companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CustomServiceFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader = CustomServiceFragmentArgs::class.java.classLoader
            val __serviceId : String?
            if (bundle.containsKey("serviceId")) {
                __serviceId = bundle.getString("serviceId")
                if (__serviceId == null) {
                    throw IllegalArgumentException("Argument \"serviceId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"serviceId\" is missing and does not have an android:defaultValue")
            }

            val __communityId : String?
            if (bundle.containsKey("communityId")) {
                __communityId = bundle.getString("communityId")
                if (__communityId == null) {
                    throw IllegalArgumentException("Argument \"communityId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"communityId\" is missing and does not have an android:defaultValue")
            }
            val __origin : String?
            if (bundle.containsKey("origin")) {
                __origin = bundle.getString("origin")
            } else {
                __origin = "undefined"
            }
            return CustomServiceFragmentArgs(__serviceId, __communityId, __origin)
        }
    }
}
