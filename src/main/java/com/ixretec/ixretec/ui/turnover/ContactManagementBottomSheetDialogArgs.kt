/*
 * Rebuilds the contact-management dialog's four arguments from a navigation Bundle, reading each
 * key in turn and failing fast when a required one is absent or unusable. The companion's
 * fromBundle is the only entry point. It reads the keys that the direction classes write, so the
 * key names and value types on both sides must stay in step.
 */
package com.ixretec.ixretec.ui.turnover

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixretec.ixretec.api.model.Contact
import com.ixretec.ixretec.api.model.TurnoverPeriod
import com.ixretec.ixretec.api.model.TurnoverScheme
import java.io.Serializable

public data class ContactManagementBottomSheetDialogArgs(
  public val contact: Contact?,
  public val period: TurnoverPeriod,
  public val scheme: TurnoverScheme,
  public val origin: String?,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ContactManagementBottomSheetDialogArgs {
      // The class loader is set before any get call so the Parcelable or Serializable model values
      // can be rebuilt with the app's classes.
      bundle.setClassLoader(ContactManagementBottomSheetDialogArgs::class.java.getClassLoader())
      val __contact : Contact?
      if (bundle.containsKey("contact")) {
        // The contact key must be present, but its value may be null. A bundle holding a null
        // contact yields a null field, while a bundle lacking the key throws below.
        if (Parcelable::class.java.isAssignableFrom(Contact::class.java) ||
            Serializable::class.java.isAssignableFrom(Contact::class.java)) {
          __contact = bundle.get("contact") as Contact?
        } else {
          throw UnsupportedOperationException(Contact::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"contact\" is missing and does not have an android:defaultValue")
      }
      val __period : TurnoverPeriod?
      if (bundle.containsKey("period")) {
        if (Parcelable::class.java.isAssignableFrom(TurnoverPeriod::class.java) ||
            Serializable::class.java.isAssignableFrom(TurnoverPeriod::class.java)) {
          // A present but null period is rejected just like a missing key, because the field is
          // non-null. Scheme follows the same rule below.
          __period = bundle.get("period") as TurnoverPeriod?
          if (__period == null) {
            throw IllegalArgumentException("Argument \"period\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(TurnoverPeriod::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"period\" is missing and does not have an android:defaultValue")
      }
      val __scheme : TurnoverScheme?
      if (bundle.containsKey("scheme")) {
        if (Parcelable::class.java.isAssignableFrom(TurnoverScheme::class.java) ||
            Serializable::class.java.isAssignableFrom(TurnoverScheme::class.java)) {
          __scheme = bundle.get("scheme") as TurnoverScheme?
          if (__scheme == null) {
            throw IllegalArgumentException("Argument \"scheme\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(TurnoverScheme::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"scheme\" is missing and does not have an android:defaultValue")
      }
      val __origin : String?
      if (bundle.containsKey("origin")) {
        __origin = bundle.getString("origin")
      } else {
        // Origin is the only optional key. When it is absent, the literal "undefined" is used,
        // while a key that is present with null keeps null.
        __origin = "undefined"
      }
      return ContactManagementBottomSheetDialogArgs(__contact, __period, __scheme, __origin)
    }
  }
}
