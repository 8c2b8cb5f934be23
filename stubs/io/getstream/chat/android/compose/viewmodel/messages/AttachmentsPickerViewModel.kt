// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.viewmodel.messages

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import io.getstream.chat.android.client.models.Attachment
import java.io.File

/**
 * Whether the attachments picker shows, and the attachments made of the files picked there.
 */
class AttachmentsPickerViewModel(private val context: Context) : ViewModel() {

    var isShowingAttachments: Boolean by mutableStateOf(false)
        private set

    fun changeAttachmentPickerVisibility(showAttachments: Boolean) {
        isShowingAttachments = showAttachments
    }

    /** Closes the picker. */
    fun dismissAttachments() {
        isShowingAttachments = false
    }

    /**
     * Copies the picked files to the cache, each an attachment waiting to be sent.
     */
    fun getAttachmentsFromUris(uris: List<Uri>): List<Attachment> = uris.mapNotNull { uri ->
        val resolver = context.contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.lastPathSegment ?: return@mapNotNull null
        val file = File(File(context.cacheDir, "chat_attachments").apply { mkdirs() }, "${System.nanoTime()}_$name")
        resolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return@mapNotNull null
        Attachment(name = name, title = name, mimeType = resolver.getType(uri), upload = file, uploadState = Attachment.UploadState.Idle)
    }
}
