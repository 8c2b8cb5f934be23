package app.files

import com.ixretec.ixretec.api.model.File
import upload.UploadedFile

/**
 * One finished upload: the [file] the server stored and the local [sourceFile] it was made from.
 */
data class UploadResult(
    val file: File,
    val sourceFile: UploadedFile,
)
