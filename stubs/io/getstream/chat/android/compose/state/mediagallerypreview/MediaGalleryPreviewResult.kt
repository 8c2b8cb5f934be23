// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.state.mediagallerypreview

/**
 * What the user chose in the media preview of message [messageId].
 */
data class MediaGalleryPreviewResult(
    val messageId: String,
    val resultType: MediaGalleryPreviewResultType,
)

enum class MediaGalleryPreviewResultType {
    /** Show the message in the list. */
    SHOW_IN_CHAT,

    /** Reply to the message. */
    QUOTE,
}
