// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.models

/**
 * On which networks attachments are uploaded.
 */
enum class UploadAttachmentsNetworkType {
    NOT_ROAMING,
}
