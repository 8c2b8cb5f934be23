/*
 * Rebuilds the arguments for the screen that adds members to a chat group, a chat id and a
 * ChatType, from a Bundle. A missing key and a null value are both rejected with
 * IllegalArgumentException.
 */
package com.ixretec.ixretec.ui.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixretec.ixretec.api.model.ChatType
import java.io.Serializable

data class AddChatGroupMemberFragmentArgs(
  val cid: String,
  val chatType: ChatType
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddChatGroupMemberFragmentArgs {
      // Set before any read so the Bundle can resolve the ChatType class when it unparcels the
      // stored value.
      bundle.classLoader = AddChatGroupMemberFragmentArgs::class.java.classLoader
      val __cid : String?
      if (bundle.containsKey("cid")) {
        __cid = bundle.getString("cid")
        if (__cid == null) {
          throw IllegalArgumentException("Argument \"cid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"cid\" is missing and does not have an android:defaultValue")
      }
      val __chatType : ChatType?
      if (bundle.containsKey("chatType")) {
        // The check is on ChatType's declared class, not on the stored value, so a value of
        // another type fails the cast with ClassCastException instead of reaching the null check.
        if (Parcelable::class.java.isAssignableFrom(ChatType::class.java) ||
            Serializable::class.java.isAssignableFrom(ChatType::class.java)) {
          __chatType = bundle.get("chatType") as ChatType?
        } else {
          throw UnsupportedOperationException(ChatType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key.
        if (__chatType == null) {
          throw IllegalArgumentException("Argument \"chatType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"chatType\" is missing and does not have an android:defaultValue")
      }
      return AddChatGroupMemberFragmentArgs(__cid, __chatType)
    }
  }
}
