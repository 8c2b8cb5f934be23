/*
 * Reads the chat type argument for the channel creation screen out of a navigation Bundle. The
 * chat type falls back to DM only when the key is absent; a key that is present but holds null is
 * rejected.
 */
package com.ixretec.ixretec.ui.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixretec.ixretec.api.model.ChatType
import java.io.Serializable

data class ChannelCreationFragmentArgs(
  val chatType: ChatType = ChatType.DM
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChannelCreationFragmentArgs {
      // The class loader is set before any read so that a ChatType stored as a Parcelable or
      // Serializable can be unmarshalled.
      bundle.classLoader = ChannelCreationFragmentArgs::class.java.classLoader
      val __chatType : ChatType?
      if (bundle.containsKey("chatType")) {
        // An enum is always Serializable, so an enum ChatType passes this check.
        if (Parcelable::class.java.isAssignableFrom(ChatType::class.java) ||
            Serializable::class.java.isAssignableFrom(ChatType::class.java)) {
          __chatType = bundle.get("chatType") as ChatType?
        } else {
          throw UnsupportedOperationException(ChatType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key with a null value throws rather than using the DM default.
        if (__chatType == null) {
          throw IllegalArgumentException("Argument \"chatType\" is marked as non-null but was passed a null value.")
        }
      } else {
        __chatType = ChatType.DM
      }
      return ChannelCreationFragmentArgs(__chatType)
    }
  }
}
