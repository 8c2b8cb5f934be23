/*
 * Rebuilds the navigation arguments for the nested reply screen from a Bundle. Both values are
 * required, and a missing or null entry stops construction with an exception.
 */
package com.ixretec.ixretec.ui.messages

import android.os.Bundle
import androidx.navigation.NavArgs

data class NestedReplyFragmentArgs(val replyId: String, val focusReplyField: Boolean) :
    NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NestedReplyFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.classLoader = NestedReplyFragmentArgs::class.java.classLoader
            val replyId: String?
            if (bundle.containsKey("replyId")) {
                replyId = bundle.getString("replyId")
                // A key that is present but holds null is rejected, just like a missing key, with
                // its own message.
                if (replyId == null) {
                    throw IllegalArgumentException("Argument \"replyId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"replyId\" is missing and does not have an android:defaultValue")
            }
            val focusReplyField: Boolean
            if (bundle.containsKey("focusReplyField")) {
                // The false fallback of getBoolean never applies here, because a missing key
                // throws first.
                focusReplyField = bundle.getBoolean("focusReplyField")
            } else {
                throw IllegalArgumentException("Required argument \"focusReplyField\" is missing and does not have an android:defaultValue")
            }
            return NestedReplyFragmentArgs(replyId, focusReplyField)
        }
    }
}
