/*
 * Holds the two navigation arguments of the issue view and rebuilds them from a Bundle. fromBundle
 * requires messageId and throws IllegalArgumentException when that key is absent or holds null. A
 * missing origin falls back to UNDEFINED. equals and hashCode both compare the two fields, so
 * argument sets with the same id and origin are interchangeable as map keys.
 */
package com.ixretec.ixretec.ui.issuereporting

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixretec.ixretec.ui.messages.MessageFragment
import java.io.Serializable

class ViewIssueFragmentArgs(
    val messageId: String,
    val origin: MessageFragment.Origin
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewIssueFragmentArgs) return false

        if (messageId != other.messageId) return false
        if (origin != other.origin) return false

        return true
    }

    override fun hashCode(): Int {
        var result = messageId.hashCode()
        // Combines both fields with the multiplier 31, matching the fields equals compares, so
        // equal arguments always give equal hashes.
        result = 31 * result + origin.hashCode()
        return result
    }

    override fun toString(): String {
        return "ViewIssueFragmentArgs(messageId=$messageId, origin=$origin)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ViewIssueFragmentArgs {
            // The class loader is set before any read so that values unparcelled from the Bundle
            // resolve against the app's classes.
            bundle.classLoader = ViewIssueFragmentArgs::class.java.classLoader
            val __messageId : String
            if (bundle.containsKey("messageId")) {
                __messageId = bundle.getString("messageId") ?:
                        throw IllegalArgumentException("Argument \"messageId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"messageId\" is missing and does not have an android:defaultValue")
            }
            val __origin : MessageFragment.Origin
            if (bundle.containsKey("origin")) {
                // A present origin key holding null still throws, whereas an absent key silently
                // defaults below.
                if (Parcelable::class.java.isAssignableFrom(MessageFragment.Origin::class.java)) {
                    __origin = bundle.get("origin") as MessageFragment.Origin? ?:
                            throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
                } else if (Serializable::class.java.isAssignableFrom(MessageFragment.Origin::class.java)) {
                    __origin = bundle.get("origin") as MessageFragment.Origin? ?:
                            throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
                } else {
                    // Depends only on the declared type of origin, not on the stored value, so
                    // this throws whenever the type is neither Parcelable nor Serializable.
                    throw UnsupportedOperationException(MessageFragment.Origin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __origin = MessageFragment.Origin.UNDEFINED
            }
            return ViewIssueFragmentArgs(__messageId, __origin)
        }
    }
}
