/*
 * Handles a download's outcome for the journal screen by opening the saved path through the
 * fragment's downloader on success and showing an error text otherwise.
 */
package com.ixretec.ixretec.ui.messages

import android.content.ActivityNotFoundException
import com.ixretec.ixretec.api.model.File
import com.chainelsbv.ixretec.geldersepoort.R
import app.files.DownloadCallback

/**
 * Opens a downloaded file and tells the user when that fails.
 */
class OpenFileCallback(
        private val fragment: JournalFragment,
        private val file: File
    ) : DownloadCallback {

        override fun onSuccess(filePath: String) {
            with(fragment) {
                // A missing app to open the file shows the open error, while an
                // IllegalArgumentException shows the receiver error, the same text used for a
                // failed download.
                try {
                    fileDownloader.openFile(filePath, file)
                } catch (err: ActivityNotFoundException) {
                    showMessageRes(R.string.snackbar_open_file_error)
                } catch (err: IllegalArgumentException) {
                    showMessageRes(R.string.snackbar_open_file_receiver_error)
                }
            }
        }

        override fun onError(e: Exception) {
            fragment.showMessageRes(R.string.snackbar_open_file_receiver_error)
        }
    }
