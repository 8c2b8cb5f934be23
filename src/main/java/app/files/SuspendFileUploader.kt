package app.files

import android.app.Application
import com.ixretec.ixretec.api.services.FilesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import upload.UploadedFile
import javax.inject.Inject

/*
    Uploads one file from a coroutine, to the private drive of a company.
 */
class SuspendFileUploader @Inject constructor(
    private val application: Application,
    private val filesApi: FilesApi,
) {

    /**
     * Copies the file into the cache directory and posts it; a file that already has a remote copy
     * is passed through. Returns null when the file cannot be read or the server refuses it.
     */
    suspend fun upload(file: UploadedFile, companyId: String): UploadResult? = withContext(Dispatchers.IO) {
        file.remoteFile?.let { return@withContext UploadResult(it, file) }
        runCatching {
            val cacheFile = java.io.File(application.cacheDir, java.io.File(file.name.orEmpty()).name.ifEmpty { "upload" })
            application.contentResolver.openInputStream(file.uri)!!.use { input ->
                cacheFile.outputStream().use { input.copyTo(it) }
            }
            val part = MultipartBody.Part.createFormData(
                "file", file.name, cacheFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
            val stored = try {
                filesApi.uploadFileSuspend(companyId, part, "private".toRequestBody("text/plain".toMediaTypeOrNull()))
            } finally {
                cacheFile.delete()
            }
            UploadResult(stored, file)
        }.getOrNull()
    }
}
