/*
 * Callback interface through which a file list reports taps on files or directories.
 */
package com.ixretec.ixretec.ui.files

import com.ixretec.ixretec.api.model.Directory
import com.ixretec.ixretec.api.model.File

interface FileClickListener {

    fun onFileClick(file: File)

    fun onDirectoryClick(directory: Directory)
}
