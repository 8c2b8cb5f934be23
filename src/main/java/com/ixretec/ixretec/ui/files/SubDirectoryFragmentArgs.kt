/*
 * Rebuilds the subdirectory screen's navigation arguments from a Bundle and rejects Bundles that
 * lack either key.
 */
package com.ixretec.ixretec.ui.files

import android.os.Bundle
import androidx.navigation.NavArgs

data class SubDirectoryFragmentArgs(val directory: String, val parentDirectory: String?) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubDirectoryFragmentArgs {
            // The class loader is set before any value is read, so the Bundle can unpack its
            // contents.
            bundle.setClassLoader(SubDirectoryFragmentArgs::class.java.classLoader)
            val __directory : String
            if (bundle.containsKey("directory")) {
                // A directory that is missing or null throws IllegalArgumentException.
                __directory = bundle.getString("directory") ?: throw IllegalArgumentException("Argument \"directory\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"directory\" is missing and does not have an android:defaultValue")
            }
            // parentDirectory may be null, but its key must still exist. Both Directions classes
            // always write this key, even when the value is null.
            val __parentDirectory : String?
            if (bundle.containsKey("parentDirectory")) {
                __parentDirectory = bundle.getString("parentDirectory")
            } else {
                throw IllegalArgumentException("Required argument \"parentDirectory\" is missing and does not have an android:defaultValue")
            }
            return SubDirectoryFragmentArgs(__directory, __parentDirectory)
        }
    }

}
