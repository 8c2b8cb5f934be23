/*
 * Reads the company screen's required entityId argument back out of a navigation Bundle.
 */
package com.ixretec.ixretec.ui.profile

import android.os.Bundle
import androidx.navigation.NavArgs

data class CompanyFragmentArgs(
  val entityId: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CompanyFragmentArgs {
      bundle.setClassLoader(CompanyFragmentArgs::class.java.classLoader)
      val __entityId : String?
      if (bundle.containsKey("entityId")) {
        __entityId = bundle.getString("entityId")
        // A key that is present but holds null is rejected just like a missing key, each with
        // IllegalArgumentException, so the returned entityId is never null.
        if (__entityId == null) {
          throw IllegalArgumentException("Argument \"entityId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"entityId\" is missing and does not have an android:defaultValue")
      }
      return CompanyFragmentArgs(__entityId)
    }
  }
}
