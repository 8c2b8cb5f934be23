/*
 * Holds the two navigation arguments a destination receives, a bookable id and an origin string,
 * and rebuilds them from a Bundle. fromBundle needs both keys present with non-null string values,
 * and equality and hashing compare both fields.
 */
package com.ixretec.ixretec.ui.booking

import android.os.Bundle
import androidx.navigation.NavArgs

class BookableFragmentArgs(val bookableId: String, val origin: String) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookableFragmentArgs) return false
        if (this.bookableId != other.bookableId) return false
        if (this.origin != other.origin) return false
        return true
    }

    /**
     * Starting from 0, the result equals 31 * bookableId.hashCode() + origin.hashCode(). Equal
     * args always give equal hashes because equals compares the same two fields.
     */
    override fun hashCode(): Int {
        var __result = 0
        __result = 31 * __result + bookableId.hashCode()
        __result = 31 * __result + origin.hashCode()
        return __result
    }

    override fun toString(): String {
        return "BookableFragmentArgs(" +
                "bookableId=" + bookableId +
                ", origin=" + origin +
                ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BookableFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = BookableFragmentArgs::class.java.classLoader
            val __bookableId : String?
            if (bundle.containsKey("bookableId")) {
                __bookableId = bundle.getString("bookableId")
                if (__bookableId == null) {
                    throw IllegalArgumentException("Argument \"bookableId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bookableId\" is missing and does not have an android:defaultValue")
            }
            val __origin : String?
            if (bundle.containsKey("origin")) {
                __origin = bundle.getString("origin")
                if (__origin == null) {
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
            }
            // Both locals are non-null by this point, because each path that left one null has
            // already thrown.
            return BookableFragmentArgs(__bookableId, __origin)
        }
    }
}
