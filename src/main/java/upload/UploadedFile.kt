package upload

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.ixretec.ixretec.api.model.File
import java.io.Serializable

/**
 * A file picked for upload: its content [uri], display [name] and [mimeType]. A file that is
 * already stored by the API (e.g. the current profile image) carries it as [remoteFile] and is not
 * uploaded again. The uri is kept as text so the file can be passed in a Bundle as Serializable.
 */
data class UploadedFile(
    private val uriString: String,
    val name: String?,
    val mimeType: String?,
    val remoteFile: File? = null
) : Serializable {

    val uri: Uri get() = Uri.parse(uriString)

    val isImage: Boolean get() = mimeType?.startsWith("image/") == true

    /**
     * The file's kind, as its MIME type; null when unknown.
     */
    val fileType: String? get() = mimeType

    companion object {

        /**
         * Reads the display name and type of a picked file from its content provider; a uri without
         * them (e.g. a camera file) takes its last path segment and the type of its extension.
         */
        fun fromUri(uri: Uri, context: Context): UploadedFile {
            val resolver = context.contentResolver
            val name = runCatching {
                resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) cursor.getString(0) else null
                }
            }.getOrNull() ?: uri.lastPathSegment
            val mimeType = resolver.getType(uri)
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(name ?: uri.toString()))
            return UploadedFile(uri.toString(), name, mimeType)
        }

        /**
         * An image already stored by the API, shown as picked without being uploaded again.
         */
        fun fromImage(image: File): UploadedFile =
            UploadedFile(image.url.orEmpty(), image.name, image.mimeType, image)
    }
}
