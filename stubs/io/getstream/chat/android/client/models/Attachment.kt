// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.models

import java.io.File

/**
 * A file or image sent with a message. A picked file sits in [upload] while it waits to be sent; once sent its
 * place is [assetUrl] and [upload] and [uploadState] are cleared.
 */
data class Attachment(
    var name: String? = null,
    var title: String? = null,
    var mimeType: String? = null,
    var assetUrl: String? = null,
    var upload: File? = null,
    var uploadState: UploadState? = null,
) {
    sealed class UploadState {
        object Idle : UploadState()
        data class InProgress(val bytesUploaded: Long, val totalBytes: Long) : UploadState()
    }
}
