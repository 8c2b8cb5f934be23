/*
 * Holds the one required messageId navigation argument for the survey answer form. A missing key
 * and a null value both throw IllegalArgumentException before any object is made.
 */
package com.ixretec.ixretec.ui.survey

import android.os.Bundle
import androidx.navigation.NavArgs

data class SurveyAnswerFormFragmentArgs(
  val messageId: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SurveyAnswerFormFragmentArgs {
      // Set before reading so the bundle unparcels its values with this class's loader.
      bundle.classLoader = SurveyAnswerFormFragmentArgs::class.java.classLoader
      val __messageId : String?
      if (bundle.containsKey("messageId")) {
        __messageId = bundle.getString("messageId")
        // A key that is present but holds null is rejected just like a missing key.
        if (__messageId == null) {
          throw IllegalArgumentException("Argument \"messageId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"messageId\" is missing and does not have an android:defaultValue")
      }
      return SurveyAnswerFormFragmentArgs(__messageId)
    }
  }
}
