// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.util

import androidx.compose.ui.text.AnnotatedString
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User

/**
 * Writes the one-line preview of a message as [currentUser] sees it.
 */
interface MessagePreviewFormatter {
    fun formatMessagePreview(message: Message, currentUser: User?): AnnotatedString
}
