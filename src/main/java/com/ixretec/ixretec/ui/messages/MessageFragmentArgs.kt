/*
 * Holds the navigation arguments for the message screen and rebuilds them from a Bundle. Only
 * messageId is required: fromBundle throws IllegalArgumentException when its key is missing or
 * holds null. When their keys are absent, origin, focusReplyField and scrollToReplies fall back to
 * UNDEFINED, false and false.
 */
package com.ixretec.ixretec.ui.messages

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixretec.ixretec.ui.messages.MessageFragment.Origin
import java.io.Serializable

public data class MessageFragmentArgs(
  public val messageId: String,
  public val origin: Origin = Origin.UNDEFINED,
  public val focusReplyField: Boolean = false,
  public val scrollToReplies: Boolean = false,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MessageFragmentArgs {
      // Sets this class's loader on the bundle so the stored Origin value can be read back as that
      // type.
      bundle.setClassLoader(MessageFragmentArgs::class.java.classLoader)
      val __messageId : String?
      if (bundle.containsKey("messageId")) {
        __messageId = bundle.getString("messageId")
        if (__messageId == null) {
          throw IllegalArgumentException("Argument \"messageId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"messageId\" is missing and does not have an android:defaultValue")
      }
      val __origin : Origin?
      if (bundle.containsKey("origin")) {
        // Origin is read only if it is Parcelable or Serializable; a Kotlin enum passes because
        // every enum is Serializable, and any other type throws UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(Origin::class.java) ||
            Serializable::class.java.isAssignableFrom(Origin::class.java)) {
          // A present key holding null is rejected, unlike a missing key, which gets the default
          // below.
          __origin = bundle.get("origin") as Origin?
          if (__origin == null) {
            throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(Origin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __origin = Origin.UNDEFINED
      }
      val __focusReplyField : Boolean
      if (bundle.containsKey("focusReplyField")) {
        // The boolean is read only when the key exists, so a bundle without it yields the declared
        // default.
        __focusReplyField = bundle.getBoolean("focusReplyField")
      } else {
        __focusReplyField = false
      }
      val __scrollToReplies : Boolean
      if (bundle.containsKey("scrollToReplies")) {
        __scrollToReplies = bundle.getBoolean("scrollToReplies")
      } else {
        __scrollToReplies = false
      }
      // Arguments are passed in declaration order, matching the constructor parameters.
      return MessageFragmentArgs(__messageId, __origin, __focusReplyField, __scrollToReplies)
    }
  }
}
