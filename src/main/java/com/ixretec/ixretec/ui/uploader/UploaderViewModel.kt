/*
 * Gives the uploader screen two ways to send selected files for a company: a LiveData stream from
 * FileUploader, or a suspend call through SuspendFileUploader.
 */
package com.ixretec.ixretec.ui.uploader

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixretec.ixretec.mvp.Resource
import app.files.FileUploader
import app.files.SuspendFileUploader
import app.files.UploadResult
import java.io.IOException
import upload.UploadedFile
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class UploaderViewModel @Inject constructor(
    private val uploader: FileUploader,
    private val suspendUploader: SuspendFileUploader,
) : ViewModel() {

    fun uploadFiles(files: List<UploadedFile>, activeCompany: String): LiveData<Resource<List<UploadResult>>> {
        return uploader.uploadLive(files, activeCompany)
    }

    /**
     * Files upload one after another in list order; the first null result throws IOException, so
     * later files are not attempted and no partial list is returned.
     */
    suspend fun uploadFilesSuspend(selectedFiles: List<UploadedFile>, companyId: String) = selectedFiles.map { file ->
        suspendUploader.upload(file, companyId) ?: throw IOException("Error uploading file")
    }
}
