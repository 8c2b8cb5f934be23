/*
 * Reads the submission view's navigation arguments back out of a Bundle. submissionId must be
 * present and non-null, or fromBundle throws IllegalArgumentException. origin becomes null when it
 * is absent or null. For example, a bundle holding only submissionId "7" yields submissionId "7"
 * with origin null.
 */
package com.ixretec.ixretec.ui.forms

import android.os.Bundle
import androidx.navigation.NavArgs

data class ViewRequestSubmissionFragmentArgs(
  val submissionId: String,
  val origin: String?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ViewRequestSubmissionFragmentArgs {
      // Set before any read, so the bundle unpacks its values with this class's loader.
      bundle.setClassLoader(ViewRequestSubmissionFragmentArgs::class.java.getClassLoader())
      val __submissionId : String?
      if (bundle.containsKey("submissionId")) {
        __submissionId = bundle.getString("submissionId")
        if (__submissionId == null) {
          throw IllegalArgumentException("Argument \"submissionId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"submissionId\" is missing and does not have an android:defaultValue")
      }
      val __origin : String?
      if (bundle.containsKey("origin")) {
        __origin = bundle.getString("origin")
      } else {
        __origin = null
      }
      return ViewRequestSubmissionFragmentArgs(__submissionId, __origin)
    }
  }
}
