/*
 * Turns a message into a styled preview line. A system message shows only its text, and any other
 * message shows "sender: text" followed by attachment descriptions. formatMessagePreview runs the
 * sender, text and attachment appenders in that order on one annotated-string builder. Each
 * appender records the builder's length before appending, so its style covers only the span it
 * adds. All styles come from the one text style given at construction.
 */
package app.chat.compose

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import com.chainelsbv.ixretec.geldersepoort.R
import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.compose.ui.attachments.AttachmentFactory
import io.getstream.chat.android.compose.ui.util.MessagePreviewFormatter
import io.getstream.chat.android.client.utils.message.isSystem

class MessagePreviewBuilder(
    private val context: Context,
    private val attachmentFactories: List<AttachmentFactory>,
    private val textStyle: TextStyle,
) : MessagePreviewFormatter {

    private fun AnnotatedString.Builder.appendAttachments(
        attachments: List<Attachment>,
        factories: List<AttachmentFactory>,
        style: TextStyle,
    ) {
        if (attachments.isEmpty()) return
        // The first factory that can handle the attachments formats their preview text
        val attachmentsText: String? = factories.firstOrNull { it.canHandle(attachments) }
            ?.textFormatter
            ?.let { textFormatter ->
                attachments.mapNotNull { attachment ->
                    textFormatter.invoke(attachment).ifEmpty { null }
                }.joinToString()
            }
        // Null means no factory handled the attachments or the chosen one has no formatter. If
        // every entry formatted to empty, an empty string is still appended.
        if (attachmentsText != null) {
            val position = this.length
            append(attachmentsText)
            addStyle(
                style = SpanStyle(
                    fontFamily = style.fontFamily,
                    fontStyle = style.fontStyle,
                ),
                start = position,
                end = position + attachmentsText.length
            )
        }
    }

    private fun AnnotatedString.Builder.appendText(
        text: String,
        style: TextStyle,
    ) {
        if (text.isNotEmpty()) {
            val position = this.length
            // The trailing space separates the text from the attachment text but lies outside the
            // styled span. For example, "Hi" at offset 6 appends "Hi " and styles only 6 to 8.
            append("$text ")
            addStyle(
                style = SpanStyle(
                    fontFamily = style.fontFamily,
                    fontStyle = style.fontStyle,
                ),
                start = position,
                end = position + text.length,
            )
        }
    }

    private fun AnnotatedString.Builder.appendSenderName(
        message: Message,
        currentUser: User?,
        style: TextStyle,
    ) {
        val senderName: String = resolveSenderName(
            message = message,
            currentUser = currentUser,
            context = context
        )
        // The span starts at 0 because the sender name is always appended first. The font weight
        // covers only the name, so "Ann: " is styled from 0 to 3.
        append("$senderName: ")
        addStyle(
            style = SpanStyle(
                fontWeight = style.fontWeight,
                fontFamily = style.fontFamily,
                fontStyle = style.fontStyle,
            ),
            start = 0,
            end = senderName.length
        )
    }

    private fun resolveSenderName(
        message: Message,
        currentUser: User?,
        context: Context,
    ): String {
        // A null current user never matches, so the sender's own name is shown.
        return if (message.user.id == currentUser?.id) {
            context.getString(R.string.stream_compose_channel_list_you)
        } else {
            message.user.name
        }
    }

    override fun formatMessagePreview(
        message: Message,
        currentUser: User?,
    ): AnnotatedString {
        // Trailing whitespace is trimmed so it does not pile up before the separator space added
        // after the text.
        val text = message.text.trimEnd()
        return buildAnnotatedString {
            // System messages show only their text, with no sender prefix, styling or attachment
            // preview.
            if (message.isSystem()) {
                append(text)
            } else {
                appendSenderName(
                    message = message,
                    style = textStyle,
                    currentUser = currentUser
                )
                appendText(
                    text = text,
                    style = textStyle
                )
                appendAttachments(
                    attachments = message.attachments,
                    factories = attachmentFactories,
                    style = textStyle,
                )
            }
        }
    }

}
