/*
 * Carries the alarm chat screen's navigation arguments and rebuilds them from a Bundle. chatId is
 * required and must be non-null. When their keys are absent, origin, notificationId and
 * sendOnMyWay fall back to the same defaults as the constructor.
 */
package com.ixretec.ixretec.ui.alarm

import android.os.Bundle
import androidx.navigation.NavArgs

data class AlarmChatFragmentArgs(
  val chatId: String,
  val origin: String? = "null",
  val notificationId: Int = -1,
  val sendOnMyWay: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AlarmChatFragmentArgs {
      // Set so the Bundle can unparcel its values with this module's classes.
      bundle.setClassLoader(AlarmChatFragmentArgs::class.java.classLoader)
      val __chatId : String?
      if (bundle.containsKey("chatId")) {
        __chatId = bundle.getString("chatId")
        if (__chatId == null) {
          // The key is present but stores null, which a non-null chatId cannot hold.
          throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
      }
      val __origin : String?
      if (bundle.containsKey("origin")) {
        // A key that stores null keeps origin null, while a missing key gives the text "null".
        __origin = bundle.getString("origin")
      } else {
        __origin = "null"
      }
      val __notificationId : Int
      if (bundle.containsKey("notificationId")) {
        __notificationId = bundle.getInt("notificationId")
      } else {
        __notificationId = -1
      }
      val __sendOnMyWay : Boolean
      if (bundle.containsKey("sendOnMyWay")) {
        __sendOnMyWay = bundle.getBoolean("sendOnMyWay")
      } else {
        __sendOnMyWay = false
      }
      return AlarmChatFragmentArgs(__chatId, __origin, __notificationId, __sendOnMyWay)
    }
  }
}
