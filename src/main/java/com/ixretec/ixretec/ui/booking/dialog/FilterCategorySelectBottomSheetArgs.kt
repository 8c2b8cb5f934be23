/*
 * Holds the single required serviceId navigation argument of the category filter sheet. fromBundle
 * throws IllegalArgumentException when the key is absent or maps to null, so serviceId is never
 * null.
 */
package com.ixretec.ixretec.ui.booking.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class FilterCategorySelectBottomSheetArgs(
  val serviceId: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FilterCategorySelectBottomSheetArgs {
      bundle.classLoader = FilterCategorySelectBottomSheetArgs::class.java.classLoader
      val __serviceId : String?
      if (bundle.containsKey("serviceId")) {
        // A value that is not a String also comes back as null here, and is rejected the same way
        // as a stored null.
        __serviceId = bundle.getString("serviceId")
        if (__serviceId == null) {
          throw IllegalArgumentException("Argument \"serviceId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"serviceId\" is missing and does not have an android:defaultValue")
      }
      return FilterCategorySelectBottomSheetArgs(__serviceId)
    }
  }
}
