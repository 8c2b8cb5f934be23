/*
 * Extracts the required channel id for the group chat name editing screen from a navigation
 * Bundle.
 */
package com.ixretec.ixretec.ui.chat

import android.os.Bundle
import androidx.navigation.NavArgs

data class EditNameGroupChatFragmentArgs(
  val cid: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditNameGroupChatFragmentArgs {
      bundle.classLoader = EditNameGroupChatFragmentArgs::class.java.classLoader
      val __cid : String?
      if (bundle.containsKey("cid")) {
        __cid = bundle.getString("cid")
        if (__cid == null) {
          throw IllegalArgumentException("Argument \"cid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"cid\" is missing and does not have an android:defaultValue")
      }
      return EditNameGroupChatFragmentArgs(__cid)
    }
  }
}
