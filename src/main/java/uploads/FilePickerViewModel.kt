package uploads

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import upload.UploadedFile

/**
 * The files chosen in a FilePickerFragment; kept across configuration changes, in the order they
 * were added.
 */
class FilePickerViewModel(application: Application) : AndroidViewModel(application) {

    private val files = MutableLiveData<List<UploadedFile>>(emptyList())

    val selectedFiles: LiveData<List<UploadedFile>> = files

    fun addUri(uri: Uri) = addUris(listOf(uri))

    /**
     * Reads each file's name and type from the content resolver and adds it to the selection.
     */
    fun addUris(uris: List<Uri>) {
        files.value = files.value.orEmpty() + uris.map { UploadedFile.fromUri(it, getApplication()) }
    }

    /**
     * Replaces the selection.
     */
    fun updateFiles(list: List<UploadedFile>) {
        files.value = list
    }

    fun removeFile(file: UploadedFile) {
        files.value = files.value.orEmpty() - file
    }
}
