/*
 * Rebuilds the fragment's argument holder from a navigation Bundle: fromBundle requires the
 * "brandName" key and a non-null string under it, and throws IllegalArgumentException otherwise
 * before wrapping the value in the data class.
 */
package com.ixretec.ixretec.ui.prelaunch

import android.os.Bundle
import androidx.navigation.NavArgs

data class NoActiveCommunitiesFragmentArgs(val brandName: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NoActiveCommunitiesFragmentArgs {
            bundle.setClassLoader(NoActiveCommunitiesFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("brandName")) {
                throw IllegalArgumentException("Required argument \"brandName\" is missing and does not have an android:defaultValue")
            }
            val account: String?
            account = bundle.getString("brandName")
            // A key that is present but holds null passes the check above and is rejected here
            // instead.
            if (account == null) {
                throw IllegalArgumentException("Argument \"brandName\" is marked as non-null but was passed a null value.")
            }
            return NoActiveCommunitiesFragmentArgs(account)
        }
    }
}
