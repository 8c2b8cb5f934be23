package com.ixretec.ixretec.ui.messages

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import android.view.View
import android.widget.AdapterView
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.Issue
import com.ixretec.ixretec.api.model.IssueV2
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.Status
import com.ixretec.ixretec.util.applyColor
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.button.MaterialButton
import compose.AttachmentList
import app.attachment.ThumbnailTypography
import app.ui2.DetailsBuilder
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * Wraps the two listeners so attachment taps and issue status changes from the rendered message
 * reach the host.
 */
@Suppress("DEPRECATION")
class MessageAdapter(
    private val context: Context,
    private val messageActionListener: MessageActionListener,
    private val resourceActionListener: ResourceActionListener
) {

    private class AttachmentsContent(
        private val message: Message,
        private val adapter: MessageAdapter
    ) {

        @Composable
        fun renderAttachments() {
            AttachmentList(
                files = (message as IssueV2).attachmentsInternal,
                onFileClick = (AttachmentClickHandler(adapter)::openFile),
                content = {}
            )
        }

        private class AttachmentClickHandler(private val adapter: MessageAdapter) {
            fun openFile(file: File) {
                // MIME types starting with "video", or containing "image" anywhere, go to the
                // message listener with null extras. Every other type is handed to the resource
                // listener.
                if (file.mimeType.startsWith("image") || file.mimeType.startsWith("video") || file.mimeType.contains("image")) {
                    adapter.messageActionListener.onFileClicked(file, null, null)
                } else {
                    adapter.resourceActionListener.openFile(file)
                }
            }
        }
    }

    @Composable
    private fun RenderAttachments(message: Message, context: MessageAdapter) {
        AttachmentsContent(message, context).renderAttachments()
    }

    private class AttachmentListContent(
        private val fileObjects: List<File>,
        private val message: Message,
        private val adapter: MessageAdapter
    ) {

        @Composable
        fun renderAttachmentList() {
            AttachmentList(
                files = fileObjects,
                onFileClick = (FileClickHandler(adapter)::openFile),
                content = { AttachmentsTitleContent(message).renderAttachmentsTitle() }
            )
        }

        private class FileClickHandler(private val adapter: MessageAdapter) {
            fun openFile(file: File) {
                // Same routing as the IssueV2 path, but the file decides through
                // isImage()/isVideo() rather than by MIME prefix.
                if (file.isImage() || file.isVideo()) {
                    adapter.messageActionListener.onFileClicked(file, null, null)
                } else {
                    adapter.resourceActionListener.openFile(file)
                }
            }

        }

        private class AttachmentsTitleContent(private val message: Message) {

            @Composable
            fun renderAttachmentsTitle() {
                // The title appears only for IssueV2 messages. For any other Message the content
                // slot stays empty.
                if (message is IssueV2) {
                    val attachmentsTitle = stringResource(R.string.attachments)
                    Text(
                        text = attachmentsTitle,
                        style = ThumbnailTypography.typography.i(),
                        modifier = Modifier.padding(bottom = 16.dp)
                    )
                }
            }

        }
    }

    @Composable
    private fun RenderAttachmentList(fileObjects: List<File>, message: Message, adapter: MessageAdapter) {
        AttachmentListContent(fileObjects, message, adapter).renderAttachmentList()
    }

    private class MessageSummaryBuilder(
        private val message: Message,
        private val context: MessageAdapter,
        private val summary: Ref.ObjectRef<CharSequence>
    ) {

        fun buildSummaryLine(builder: DetailsBuilder) {
            // Each provider is a Function0 that the builder calls later, so the fields are read
            // when the builder evaluates them, not here.
            builder.setCreatedAt(CreatedAtProvider(message))

            builder.setDescription(AccountNameProvider(message))

            builder.setChannel(ChannelNameProvider(message, context))

            builder.setGroup(SummaryTextProvider(summary))
        }

        private class CreatedAtProvider(private val message: Message) : Function0<Date> {
            override fun invoke(): Date {
                return message.createdAt
            }
        }

        private class AccountNameProvider(private val message: Message) : Function0<CharSequence> {
            override fun invoke(): CharSequence {
                return fromHtmlWithBullets(message.account.name)
            }
        }

        private class ChannelNameProvider(
            private val message: Message,
            private val context: MessageAdapter
        ) : Function0<CharSequence> {
            override fun invoke(): CharSequence {
                // The channel name is parsed as HTML first, then tinted with the theme's
                // colorAccent.
                return applyColor(fromHtmlWithBullets(message.channel.name), context.context.resolveThemeAttribute(R.attr.colorAccent))
            }
        }

        private class SummaryTextProvider(private val summary: Ref.ObjectRef<CharSequence>) : Function0<CharSequence> {
            override fun invoke(): CharSequence {
                // Reads the ref at call time, so the builder sees a summary assigned to
                // summary.element after this builder was set up.
                return summary.element
            }
        }
    }

    private fun buildSummaryLine(builder: DetailsBuilder, message: Message, summary: Ref.ObjectRef<CharSequence>) {
        MessageSummaryBuilder(message, this, summary).buildSummaryLine(builder)
    }

    class StatusSpinnerListener(
        private val issue: Issue,
        private val parent2: MessageAdapter
    ) : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            // Spinner positions 0, 1 and 2 map to OPEN, PENDING and CLOSED. Any other position
            // keeps the current status, so no callback fires.
            val newStatus = when (position) {
                0 -> Status.StatusEnum.OPEN
                1 -> Status.StatusEnum.PENDING
                2 -> Status.StatusEnum.CLOSED
                else -> issue.status
            }

            // Reports only a real change. Selecting the issue's current status again, for example
            // on the spinner's initial selection, is ignored.
            if (newStatus != issue.status) {
                parent2.messageActionListener.onIssueStatusChanged(issue, newStatus)
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>) {}
    }


    /**
     * Predicate that matches views of type MaterialButton.
     */
    private object MaterialButtonFilter : Function1<View, Boolean> {
        override fun invoke(view: View): Boolean {
            return view is MaterialButton
        }
    }
}
