/*
 * Holds the ban id passed to the ban detail screen and rebuilds it from a navigation Bundle.
 * Equality, hashing and toString depend only on banId, so two instances with the same id are
 * interchangeable.
 */
package com.ixretec.ixretec.ui.storeban

import android.os.Bundle
import androidx.navigation.NavArgs

class ViewStorebanFragmentArgs(
  public val banId: String
) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ViewStorebanFragmentArgs) return false
    if (this.banId != other.banId) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = banId.hashCode()
    return result
  }

  override fun toString(): String = "ViewStorebanFragmentArgs(" +
        "banId=" + banId +
        ")"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ViewStorebanFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.classLoader = ViewStorebanFragmentArgs::class.java.classLoader
      val _arg_banId : String?
      if (bundle.containsKey("banId")) {
        _arg_banId = bundle.getString("banId")
        if (_arg_banId == null) {
          throw IllegalArgumentException("Argument \"banId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"banId\" is missing and does not have an android:defaultValue")
      }
      return ViewStorebanFragmentArgs(_arg_banId)
    }
  }
}
