// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.attachments

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.client.models.Attachment

/**
 * Shows attachments of the kinds it can handle ([canHandle]): their preview in the composer
 * ([previewContent], with a way to remove each) and their text in message previews ([textFormatter]).
 */
open class AttachmentFactory(
    val canHandle: (attachments: List<Attachment>) -> Boolean,
    val previewContent: (@Composable (modifier: Modifier, attachments: List<Attachment>, onAttachmentRemoved: (Attachment) -> Unit) -> Unit)? = null,
    val textFormatter: (attachments: Attachment) -> String = { it.title ?: it.name ?: "" },
)

object StreamAttachmentFactories {
    /** One factory for any attachment, previewed as a list of file names. */
    fun defaultFactories(): List<AttachmentFactory> = listOf(fileAttachmentFactory)
}

private val fileAttachmentFactory = AttachmentFactory(
    canHandle = { it.isNotEmpty() },
    previewContent = { modifier, attachments, onAttachmentRemoved ->
        Column(modifier) {
            attachments.forEach { attachment ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = attachment.title ?: attachment.name ?: attachment.upload?.name ?: "",
                        modifier = Modifier.weight(1f).padding(start = 8.dp),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    IconButton(onClick = { onAttachmentRemoved(attachment) }) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }
            }
        }
    },
)
