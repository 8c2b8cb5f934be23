/*
 * Uploads picked files one after another on a network executor: each content URI is copied into
 * the app cache, images are recompressed as JPEG, and the result is sent as a multipart request.
 * Progress, the final list and errors reach an UploadListener through a main-looper Handler, and
 * uploadLive wraps those callbacks as LiveData of a Resource. A volatile flag, claimed under a
 * lock in upload, lets only one batch run at a time. The first failure ends the batch with a
 * single error, and tempImage holds the compressed image for the file in progress only.
 */
package app.files

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.AppExecutors
import app.images.ImageUtils
import upload.UploadedFile
import com.ixretec.ixretec.api.services.FilesApi
import com.ixretec.ixretec.api.utils.ApiError
import com.ixretec.ixretec.mvp.Resource
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import java.io.FileOutputStream
import java.io.IOException

/*
    Handles uploading of (multiple) files.
    Handles compressing of images when needed.
 */
class FileUploader @javax.inject.Inject internal constructor(
    private val application: Application,
    private val filesApi: FilesApi,
    private val appExecutors: AppExecutors
) {

    /**
     * Every listener call is posted here, so callbacks run on the main thread even though
     * runUpload runs on the network executor; uploadLive relies on this to set liveData.value
     * directly.
     */
    private val mainHandler = Handler(application.mainLooper)
    /**
     * Written on the network thread by runUpload and read under the lock in upload on the caller's
     * thread.
     */
    @Volatile
    private var uploading: Boolean = false
    /**
     * Reset to null after every file and on every failure path, so a later non-image file falls
     * back to its own cache file.
     */
    private var tempImage: java.io.File? = null     // Temp use for compressed images before uploading

    /**
     * Sets value synchronously, so it must be called on the main thread; progress is ignored and
     * any failure becomes a NETWORK_ERROR ApiError that drops the message and exception.
     */
    fun uploadLive(files: List<UploadedFile>, companyId: String): LiveData<Resource<List<UploadResult>>> {
        val liveData = MutableLiveData<Resource<List<UploadResult>>>()
        liveData.value = Resource.loading(arrayListOf())

        // If a batch is already running, upload returns without calling this listener, so the
        // returned LiveData stays at loading.
        upload(files, companyId, object : UploadListener {
            override fun onProgress(progress: Int) {

            }

            override fun onSuccess(uploadedFiles: List<UploadResult>) {
                liveData.value = Resource.success(uploadedFiles)
            }

            override fun onError(exception: String?, e: java.lang.Exception?) {
                liveData.value = Resource.error(ApiError(Resource.ErrorType.NETWORK_ERROR, null), null)
            }
        })
        return liveData
    }

    /**
     * The check and set sit in one synchronized block, so of two concurrent callers only one
     * starts; runUpload clears the flag on each of its return points.
     */
    fun upload(files: List<UploadedFile>, companyId: String, listener: UploadListener) {
        synchronized(this) {
            if (uploading) {
                return
            }
            uploading = true
        }

        // Execute the upload on a background thread
        appExecutors.networkIO().execute {
            runUpload(files, companyId, listener)
        }
    }

    /**
     * onProgress receives the zero-based index of the file just uploaded, not a percentage, and
     * skipped reuploads send none; onError gets no exception for HTTP failures.
     */
    interface UploadListener {
        fun onProgress(progress: Int)
        fun onSuccess(uploadedFiles: List<UploadResult>)
        fun onError(exception: String?, e: java.lang.Exception? = null)
    }

    private fun notifyFailure(listener: UploadListener, response: Response<com.ixretec.ixretec.api.model.File>) {
        // Notify
        listener.onError(response.message())
    }

    private fun notifyException(listener: UploadListener, exception: IOException) {
        listener.onError(exception.message, exception)
    }

    /**
     * Keeps only the last path segment of name, so "a/b/pic.jpg" maps to cacheDir/pic.jpg; a name
     * like ".." resolves outside the cache dir, fails the canonical parent check and throws
     * IOException. Files sharing a base name reuse the same cache file.
     */
    private fun cacheFileFor(name: String?): java.io.File {
        val cacheDir = application.cacheDir
        val file = java.io.File(cacheDir, java.io.File(name.orEmpty()).name)
        if (file.canonicalFile.parentFile != cacheDir.canonicalFile) {
            throw IOException("Invalid file name: $name")
        }
        return file
    }

    private fun notifyProgress(listener: UploadListener, progress: Int) {
        listener.onProgress(progress)
    }

    private fun notifyComplete(listener: UploadListener, uploadedFiles: ArrayList<UploadResult>) {
        // Notify
        listener.onSuccess(uploadedFiles)
    }

    /**
     * Runs on the network thread and stops at the first failure: the error is posted, the flag
     * cleared, later files are not attempted and results gathered so far are not delivered.
     */
    @SuppressLint("Recycle")
    private fun runUpload(files: List<UploadedFile>, companyId: String, listener: UploadListener) {
        uploading = true

        // Collects the results of all uploads
        val storedFiles = arrayListOf<UploadResult>()

        // Loop over each file that needs to get uploaded
        files.forEachIndexed { uploadIndex, uploadedFile ->

            // Store reuploads
            if (uploadedFile.remoteFile != null) {
                // A file that already has a remote copy is reported as-is, with no cache copy,
                // request or progress callback.
                storedFiles.add(UploadResult(uploadedFile.remoteFile, uploadedFile))
                return@forEachIndexed
            }

            // Create cache file for the upload
            val cacheFile = try {
                // An unusable name aborts the whole batch rather than skipping this file.
                cacheFileFor(uploadedFile.name)
            } catch (e: IOException) {
                mainHandler.post { notifyException(listener, e) }
                uploading = false
                return
            }
            try {
                // If the resolver returns null, the copy is skipped and the cache file, just
                // truncated by FileOutputStream, stays empty.
                val inputStream = application.contentResolver.openInputStream(uploadedFile.uri)
                FileOutputStream(cacheFile).use { outputStream ->
                    inputStream?.use { it.copyTo(outputStream) }
                }
            } catch (e: IOException) {
                mainHandler.post { notifyException(listener, e) }
                uploading = false
                return
            }

            // When the file is an image, compress it
            if (uploadedFile.mimeType?.startsWith("image") == true) {
                // Built from the same directory and name as cacheFile, so both refer to the same
                // path.
                tempImage = java.io.File(application.cacheDir, cacheFile.name)

                try {
                    val pfd = BitmapLoader.openDescriptor(application, uploadedFile.uri)
                        ?: throw IOException("Cannot open ${uploadedFile.uri}")
                    var bitmap = BitmapLoader.decode(pfd.fileDescriptor, 1000)
                    val inputStream = application.contentResolver.openInputStream(uploadedFile.uri)
                        ?: throw IOException("Cannot open ${uploadedFile.uri}")
                    bitmap = ImageUtils.rotateBitmap(inputStream, bitmap)
                    inputStream.close()
                    pfd.close()
                    // Always written as JPEG at quality 80, whatever the source format, while the
                    // upload keeps uploadedFile.name and its extension.
                    FileOutputStream(tempImage).use { fileOutputStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream)
                    }
                    ImageUtils.copyFile(cacheFile, tempImage)

                } catch (e: IOException) {
                    // Only the compressed image is removed here; the cache copy is left in place.
                    tempImage?.delete()
                    tempImage = null
                    mainHandler.post { notifyException(listener, e) }
                    uploading = false
                    return
                }
            }

            // Create upload body; use temp file if available, else regular cache file
            val file = tempImage ?: cacheFile
            // The chosen file's bytes become the file part, while the "private" text part is
            // passed to uploadFile as a separate argument.
            val tempFilePart = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            val orgkeyPart = RequestBody.create("text/plain".toMediaTypeOrNull(), "private")
            val multipartFileBody = tempFilePart
            val multipartBody = MultipartBody.Part.createFormData("file", uploadedFile.name, multipartFileBody)

            try {
                // execute() blocks until the response arrives, which the network executor allows;
                // a non-2xx status takes the else branch.
                val response = filesApi.uploadFile(companyId, multipartBody, orgkeyPart).execute()
                val success = response.isSuccessful

                if (success) {
                    val uploadResource = response.body()!!
                    storedFiles.add(UploadResult(uploadResource, uploadedFile))
                    // Posts this file's index, so a three-file batch reports 0, 1, 2.
                    mainHandler.post { notifyProgress(listener, uploadIndex) }
                } else {
                    // On HTTP failure the cache copy and the compressed image are deleted before
                    // the error is reported.
                    cacheFile.delete()
                    tempImage?.delete()
                    tempImage = null
                    mainHandler.post { notifyFailure(listener, response) }
                    uploading = false
                    return
                }
            } catch (e: IOException) {
                cacheFile.delete()
                tempImage?.delete()
                tempImage = null
                mainHandler.post { notifyException(listener, e) }
                uploading = false
                return
            }

            // If we had a permission to access contents/files somewhere; remove it.
            try {
                // Throws when no persisted grant exists for this URI; the upload has already
                // succeeded, so any throwable is ignored.
                application.contentResolver.releasePersistableUriPermission(uploadedFile.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } catch (_: Throwable) {
            }

            // When using compressed image, delete it when uploaded
            tempImage?.delete()
            tempImage = null
        }

        // Run success
        mainHandler.post { notifyComplete(listener, storedFiles) }
        // storedFiles keeps input order, with reuploads at their original positions.
        uploading = false
    }
}
