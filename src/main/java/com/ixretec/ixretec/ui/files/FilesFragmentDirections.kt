/*
 * Builds the navigation action that moves from the file list to a subdirectory screen. The target
 * directory and an optional parent directory are packed into a Bundle.
 */
package com.ixretec.ixretec.ui.files

import android.os.Bundle
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class FilesFragmentDirections {

    companion object Actions{
        fun toSubDirectoryFragment(directory:String,parentDirectory:String?):NavDirections=
            ActionFilesFragmentToSubDirectoryFragment(directory,parentDirectory)
    }
    private data class ActionFilesFragmentToSubDirectoryFragment(
        private val directory: String,
        private val parentDirectory: String?
    ) : NavDirections {
        /**
         * These keys must match the ones read by SubDirectoryFragmentArgs.fromBundle.
         * parentDirectory is written even when null, so its key is always present and that key
         * check passes.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("directory", directory)
                putString("parentDirectory", parentDirectory)
            }


        override val actionId: Int = R.id.action_filesFragment_to_subDirectoryFragment
    }
}
