/*
 * Carries the help screen's navigation arguments and reads them back from a Bundle. Both arguments
 * are optional, so a missing key gives -1 or the text "null", the same as the constructor
 * defaults.
 */
package com.ixretec.ixretec.ui.alarm

import android.os.Bundle
import androidx.navigation.NavArgs

data class AlarmHelpFragmentArgs(
  val notificationId: Int = -1,
  val origin: String? = "null"
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AlarmHelpFragmentArgs {
      bundle.setClassLoader(AlarmHelpFragmentArgs::class.java.classLoader)
      val __notificationId : Int
      if (bundle.containsKey("notificationId")) {
        __notificationId = bundle.getInt("notificationId")
      } else {
        __notificationId = -1
      }
      val __origin : String?
      if (bundle.containsKey("origin")) {
        // A key that stores null yields null here, not the text "null".
        __origin = bundle.getString("origin")
      } else {
        __origin = "null"
      }
      return AlarmHelpFragmentArgs(__notificationId, __origin)
    }
  }
}
