/*
 * Applied to each upload resource state. The progress bar is visible only while loading, and a
 * success dismisses the dialog and then tells the fragment the upload is complete.
 */
package com.ixretec.ixretec.ui.messages

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.ixretec.ixretec.mvp.Resource

class UploadProgressHandler(
    private val bar: ProgressBar,
    private val dialog: androidx.appcompat.app.AlertDialog,
    private val fragment: MessageFragment
) : (Resource<Unit>) -> Unit {

    override fun invoke(resource: Resource<Unit>) {
        // Every status other than LOADING hides the bar, so an error leaves the dialog open with
        // no progress shown.
        bar.visibility = if (resource.status == Resource.Status.LOADING) View.VISIBLE else View.GONE
        if (resource.status == Resource.Status.SUCCESS) {
            dialog.dismiss()
            fragment.onUploadComplete()
        }
    }
}
