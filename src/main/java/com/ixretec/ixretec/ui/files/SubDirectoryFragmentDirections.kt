/*
 * Builds the self-navigation action used when a subdirectory screen opens a child directory. It
 * writes the same two Bundle keys that SubDirectoryFragmentArgs.fromBundle reads.
 */
package com.ixretec.ixretec.ui.files

import android.os.Bundle
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class SubDirectoryFragmentDirections {
    companion object Actions{
        fun actionToSelf(directory:String,parentDirectory:String?): NavDirections =
            ActionSubDirectoryFragmentSelf(directory,parentDirectory)
    }

    private data class ActionSubDirectoryFragmentSelf(
        private val directory: String,
        private val parentDirectory: String?
    ) : NavDirections {
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("directory", directory)
                putString("parentDirectory", parentDirectory)
            }

        /**
         * Uses the self action id, not the file-list action id used in FilesFragmentDirections.
         */
        override val actionId: Int = R.id.action_subDirectoryFragment_self
    }
}
