/*
 * Callback for one uploaded file being selected or for the whole file list changing.
 */
package app.attachment

import upload.UploadedFile

interface ItemsListener {
    fun onItemSelected(item: UploadedFile)
    fun onItemsChanged(items: List<UploadedFile>)
}
