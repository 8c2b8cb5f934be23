/*
 * Receives the outcome of downloading an attachment and tries to open the local copy through the
 * fragment's file downloader. If no activity can handle the file, a generic open-error snackbar
 * appears. If openFile throws IllegalArgumentException, or the download itself fails, a
 * receiver-error snackbar appears instead.
 */
package com.ixretec.ixretec.ui.messages

import android.content.ActivityNotFoundException
import com.ixretec.ixretec.api.model.File
import app.files.DownloadCallback
import com.chainelsbv.ixretec.geldersepoort.R

/** Opens a downloaded attachment, or reports why it could not be opened. */
class FileOpenCallback(
    private val fragment: MessageFragment,
    private val file: File
) : DownloadCallback {

    override fun onSuccess(filePath: String) {
        try {
            fragment.fileDownloader.openFile(filePath, file)
        } catch (e: ActivityNotFoundException) {
            // Android raises ActivityNotFoundException when no installed app accepts the open
            // intent.
            fragment.showMessageRes(R.string.snackbar_open_file_error)
        } catch (e: IllegalArgumentException) {
            e.message
            fragment.showMessageRes(R.string.snackbar_open_file_receiver_error)
        }
    }

    override fun onError(e: Exception) {
        e.message
        fragment.showMessageRes(R.string.snackbar_open_file_receiver_error)
    }
}
