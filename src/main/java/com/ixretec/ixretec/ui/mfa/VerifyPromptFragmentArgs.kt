/*
 * Reads the required reason argument of the verify prompt screen from a navigation Bundle, failing
 * fast when it is missing, null or of an unsupported type.
 */
package com.ixretec.ixretec.ui.mfa

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixretec.ixretec.auth.MfaVerifyReason
import java.io.Serializable

data class VerifyPromptFragmentArgs(
    val reason: MfaVerifyReason,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyPromptFragmentArgs {
            // Sets the class loader so a Parcelable or Serializable reason can be unmarshalled
            // from the bundle.
            bundle.classLoader = VerifyPromptFragmentArgs::class.java.classLoader
            val __reason : MfaVerifyReason?
            if (bundle.containsKey("reason")) {
                // The check is on the declared type, not the stored value, so its outcome is the
                // same for every bundle.
                if (Parcelable::class.java.isAssignableFrom(MfaVerifyReason::class.java) ||
                        Serializable::class.java.isAssignableFrom(MfaVerifyReason::class.java)) {
                    __reason = bundle.get("reason") as MfaVerifyReason?
                } else {
                    throw UnsupportedOperationException(MfaVerifyReason::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key with a null value is rejected too, since reason is declared
                // non-null.
                if (__reason == null) {
                    throw IllegalArgumentException("Argument \"reason\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"reason\" is missing and does not have an android:defaultValue")
            }
            return VerifyPromptFragmentArgs(__reason)
        }
    }
}
