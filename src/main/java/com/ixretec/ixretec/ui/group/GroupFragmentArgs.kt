/*
 * Reads the group screen's two required string arguments, the community and quicklist ids, from a
 * navigation Bundle, and fails fast with IllegalArgumentException when either is absent or null.
 */
package com.ixretec.ixretec.ui.group

import android.os.Bundle
import androidx.navigation.NavArgs

data class GroupFragmentArgs(
  val communityId: String,
  val quicklistId: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GroupFragmentArgs {
      // Set before any read so the bundle unparcels its values with this app's class loader.
      bundle.classLoader = GroupFragmentArgs::class.java.classLoader
      val __communityId : String
      // A present key holding null and a missing key both throw; for example, a bundle holding
      // only communityId fails at quicklistId.
      if (bundle.containsKey("communityId")) {
        __communityId = bundle.getString("communityId") ?: 
            throw IllegalArgumentException("Argument \"communityId\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"communityId\" is missing and does not have an android:defaultValue")
      }
      val __quicklistId : String
      if (bundle.containsKey("quicklistId")) {
        __quicklistId = bundle.getString("quicklistId") ?: 
            throw IllegalArgumentException("Argument \"quicklistId\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"quicklistId\" is missing and does not have an android:defaultValue")
      }
      return GroupFragmentArgs(__communityId, __quicklistId)
    }
  }
}
