/*
 * Builds the pieces of a chat message composer in Compose: an attachment button, a hint label, a
 * text field, a mention suggestion row, a header for reply, edit and attachment previews, and a
 * send button. Most pieces read a MessageComposerState or the user's capability set, where
 * "send-message" and "upload-file" decide which controls appear or are enabled.
 * MessageInputComposer wraps InputFieldComposer and draws ComposerLabel as a placeholder while the
 * text is empty. User actions leave only through the callback parameters; the only state kept here
 * is the text field's remembered selection.
 */
package app.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.common.composer.MessageComposerState
import io.getstream.chat.android.common.state.Edit
import io.getstream.chat.android.common.state.MessageAction
import io.getstream.chat.android.common.state.Reply
import io.getstream.chat.android.common.state.ValidationError
import io.getstream.chat.android.compose.ui.components.composer.CoolDownIndicator
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.ui.util.mirrorRtl
import app.attachment.IxretecTheme
import com.chainelsbv.ixretec.geldersepoort.R
import androidx.compose.ui.graphics.Color

@Composable
fun ComposerIntegration(
    messageInputState: MessageComposerState,
    onAttachmentsClick: () -> Unit,
    ownCapabilities: Set<String>,
) {
    // Attachments are only enabled outside command input and without open suggestions
    val isInCommand = messageInputState.inputValue.startsWith("/")
    val hasCommandSuggestions = messageInputState.commandSuggestions.isNotEmpty()
    val hasMentionSuggestions = messageInputState.mentionSuggestions.isNotEmpty()
    // For example, input "/giphy" makes isInCommand true, so the button is disabled even when both
    // suggestion lists are empty.
    val isEnabled = !isInCommand && !hasCommandSuggestions && !hasMentionSuggestions

    // Does this channel allow message sending?
    val canSendMessage = ownCapabilities.contains("send-message")
    // Does this channel allow uploading files?
    val canUploadFiles = ownCapabilities.contains("upload-file")

    // Without the send capability, no attachment control is shown at all; only a fixed gap is
    // left.
    if (canSendMessage) {
        Row(
            modifier = Modifier, verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // With send but not upload rights, the Row is still emitted but stays empty.
            if (canUploadFiles) {
                IconButton(
                    modifier = Modifier.padding(4.dp),
                    enabled = isEnabled,
                    onClick = onAttachmentsClick,
                ) {
                    // The tint follows isEnabled, so a disabled button also looks greyed out.
                    Icon(
                        painter = painterResource(R.drawable.sc_paper_clip),
                        contentDescription = stringResource(R.string.stream_compose_attachments),
                        tint = if (isEnabled) ChatTheme.colors.textLowEmphasis else ChatTheme.colors.disabled,
                    )
                }
            }
        }
    } else {
        // Keeps 12dp of leading space so the field does not start right at the edge when the
        // button row is absent.
        Spacer(modifier = Modifier.width(12.dp))
    }
}

@Composable
fun ComposerLabel(ownCapabilities: Set<String>) {
    // The hint tells a user without the send capability that they cannot post, instead of inviting
    // them to type.
    val composerHintText = if (ownCapabilities.contains("send-message")) {
        stringResource(R.string.stream_compose_message_label)
    } else {
        stringResource(R.string.stream_compose_cannot_send_messages_label)
    }

    Text(
        text = composerHintText,
        color = IxretecTheme.colors.textSecondary,
        style = MaterialTheme.typography.body1,
    )
}

@Suppress("ComposableLambdaParameterPosition", "ComposableLambdaParameterNaming")
@Composable
public fun InputFieldComposer(
    value: String,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    keyboardOptions: KeyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
    decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit,
) {
    // remember has no key, so the TextFieldValue is built from value only once; later text always
    // comes from the value parameter, and this state mainly keeps the selection across
    // recompositions.
    val inputState = remember { mutableStateOf(TextFieldValue(value)) }
    var inputValue by inputState

    // Move the cursor to the end of the text when it sits at the start
    val selection = if (inputValue.isCursorAtStart()) {
        // Collapses the selection to the end of the current text; for value "hello" this gives
        // TextRange(5).
        TextRange(value.length)
    } else {
        inputValue.selection
    }

    // Combines the caller's text with the chosen selection, so the caller's value always wins over
    // the remembered text.
    val inputTextValue = inputValue.copy(value, selection)

    val a11yLabel = stringResource(R.string.stream_compose_cd_message_input)

    // Only the cursor color is taken from the Material defaults, using the non-error variant.
    val colors = TextFieldDefaults.textFieldColors()
    val singleLine = maxLines == 1
    // Every edit updates the remembered selection, but onValueChange is called only when the text
    // differs from value, so cursor moves alone do not notify the caller.
    BasicTextField(
        value = inputTextValue,
        onValueChange = { newInputVal ->
            inputValue = newInputVal
            if (value != newInputVal.text) {
                onValueChange(newInputVal.text)
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .padding(contentPadding)
            .semantics { contentDescription = a11yLabel },
        enabled = enabled,
        textStyle = MaterialTheme.typography.body1,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        maxLines = maxLines,
        cursorBrush = SolidColor(colors.cursorColor(false).value),
        decorationBox = { innerTextField ->
            decorationBox(innerTextField)
        },
    )
}

@Composable
internal fun MentionSuggestionListItem(
    user: User,
    onMentionSelected: (User) -> Unit,
) {
    // The whole row is the click target and passes the row's user to onMentionSelected.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onMentionSelected(user) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Thumbnail(user = user)

        Text(
            text = user.name,
            modifier = Modifier.padding(start = 8.dp),
            color = MaterialTheme.colors.onSurface,
            maxLines = 1,
            style = MaterialTheme.typography.subtitle1,
        )
    }
}

@Composable
internal fun MessageComposerHeaderContent(
    messageComposerState: MessageComposerState,
    isSendEnabled: Boolean,
    onCancelAction: () -> Unit,
    onAttachmentRemoved: (Attachment) -> Unit,
) {
    val action = messageComposerState.action
    val attachments = messageComposerState.attachments

    // Nothing is composed when there is neither an action nor a pending attachment, so the header
    // takes no space.
    if (action != null || attachments.isNotEmpty()) {
        Column(
            modifier = Modifier.fillMaxWidth(),

            ) {
            when (action) {
                is Reply -> {
                    // isEdit here is given the send capability flag, which decides the color of
                    // the quote bar in QuotedReplyHeader.
                    QuotedReplyHeader(
                        messageAction = action,
                        isEdit = isSendEnabled,
                        onCancelAction = onCancelAction,
                        onAttachmentClick = onAttachmentRemoved,
                    )
                }

                else -> if (action != null) {
                    // Any non-reply action, such as Edit, gets a compact row of pencil icon, label
                    // and close button at medium content alpha.
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.sc_pencil),
                                contentDescription = null,
                            )
                            Text(
                                text = stringResource(R.string.edit),
                                style = MaterialTheme.typography.caption,
                            )
                            IconButton(
                                onClick = onCancelAction,
                            ) {
                                Icon(
                                    imageVector = Icons.Default.Close,
                                    contentDescription = null,
                                )
                            }
                        }
                    }
                }
            }

            // Pending attachments are previewed except while editing; the check reads the state's
            // attachments again rather than the local copy.
            if (messageComposerState.attachments.isNotEmpty() && action !is Edit) {
                Box(
                    modifier = Modifier
                        .padding(16.dp),
                ) {
                    // Uses the first theme attachment factory that can handle the whole list; if
                    // none matches, previewContent is null and nothing is drawn.
                    val previewContent = ChatTheme.attachmentFactories
                        .firstOrNull { it.canHandle(messageComposerState.attachments) }
                        ?.previewContent

                    previewContent?.invoke(
                        Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        messageComposerState.attachments,
                        onAttachmentRemoved,
                    )
                }
            }
            // The divider sits inside the Column, so it appears only when the header itself is
            // shown.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                color = colorResource(R.color.gray_100),
                thickness = 1.dp,
            )
        }
    }
}

@Composable
internal fun RowScope.MessageInputComposer(
    messageComposerState: MessageComposerState,
    onValueChange: (String) -> Unit,
    trailingContent: @Composable (state: MessageComposerState) -> Unit = {
        ComposerLabel(messageComposerState.ownCapabilities)
    },
) {
    // Destructuring takes the state's first component as the current input text.
    val (value) = messageComposerState
    // Typing is enabled only with the send capability; without it, the field is disabled and the
    // label shows the cannot-send hint.
    val isSendEnabled = messageComposerState.ownCapabilities.contains("send-message")

    // weight(1f) comes from the RowScope receiver and makes the field take the space left by
    // sibling buttons; growth stops at 8 lines.
    InputFieldComposer(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .weight(1f),
        enabled = isSendEnabled,
        maxLines = 8,
        decorationBox = { innerTextField ->
            Column {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .weight(1f),
                    ) {
                        innerTextField()
                        // The trailing content is drawn in the same Box as the inner field, on top
                        // of it, so with the default it acts as a placeholder that vanishes once
                        // any character is typed.
                        if (value.isEmpty()) {
                            trailingContent(messageComposerState)
                        }
                    }
                }
            }
        },
    )
}

@Composable
internal fun QuotedReplyHeader(
    messageAction: MessageAction,
    isEdit: Boolean,
    onCancelAction: () -> Unit,
    onAttachmentClick: (Attachment) -> Unit = { },
) {
    // Splits the row into the quote content and a close button, weighted 2.5 to 0.3, so the
    // content gets about 89 percent of the width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(MaterialTheme.colors.surface),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // IntrinsicSize.Max sizes the row to its tallest child, which lets the 4dp bar below use
        // fillMaxHeight to match the text column's height.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Max)
                .weight(2.5f),
            horizontalArrangement = Arrangement.Start,
        ) {
            // When isEdit is true, the bar color is computed by getColorForString from the quoted
            // author's name, so the same name always gives the same color; otherwise the theme
            // primary color is used.
            val barColorModifier = if (isEdit) {
                Modifier.background(Color(getColorForString(messageAction.message.user.name)))
            } else {
                Modifier.background(MaterialTheme.colors.primary)
            }
            Box(
                modifier = Modifier
                    .width(4.dp)
                    .fillMaxHeight()
                    .then(barColorModifier),
            )

            Column(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.SpaceEvenly,
            ) {
                // The resource string is used as a format pattern, with the quoted author's name
                // filling its placeholder.
                Text(
                    text = stringResource(R.string.chat_reply_quoted_message)
                        .format(messageAction.message.user.name),
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.body2,
                )

                val attachments = messageAction.message.attachments
                // Attachments of the quoted message get a fixed 200 by 100dp preview, again from
                // the first matching factory, and are skipped for Edit actions.
                if (attachments.isNotEmpty() && messageAction !is Edit) {
                    val previewContent = ChatTheme.attachmentFactories
                        .firstOrNull { it.canHandle(messageAction.message.attachments) }
                        ?.previewContent

                    previewContent?.invoke(
                        Modifier
                            .padding(top = 16.dp)
                            .size(
                                width = 200.dp,
                                height = 100.dp,
                            ),
                        messageAction.message.attachments,
                        onAttachmentClick,
                    )
                }
                // The quoted text is cut to one line with an ellipsis, and the line is omitted
                // when the message has no text.
                if (messageAction.message.text.isNotEmpty()) {
                    Text(
                        text = messageAction.message.text,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.body2,
                    )
                }
            }
        }
        // The close button's box is vertically centered against the possibly taller quote content.
        Box(
            modifier = Modifier
                .weight(0.3f, fill = true)
                .align(Alignment.CenterVertically),
        ) {
            IconButton(
                onClick = onCancelAction,
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                )
            }
        }
    }
}

@Composable
fun TrailingInputContent(
    value: String,
    coolDownTime: Int,
    attachments: List<Attachment>,
    validationErrors: List<ValidationError>,
    ownCapabilities: Set<String>,
    isInEditMode: Boolean,
    onSendMessage: (String, List<Attachment>) -> Unit,
) {
    // The capability only gates whether the button is enabled; the send condition below is checked
    // separately.
    val canSendMessage = ownCapabilities.contains("send-message")
    // The lazy delegate is created again on each composition and evaluated at first read. Example:
    // value "  " with no attachments is blank, so sending is off; adding one attachment turns it
    // on if there are no validation errors.
    val isSendEnabled by lazy {
        (value.isNotBlank() || attachments.isNotEmpty()) && validationErrors.isEmpty()
    }
    val description = stringResource(id = R.string.stream_compose_cd_send_button)

    // During a cooldown the indicator replaces the send button, except in edit mode, where saving
    // an edit is not held back by the cooldown.
    if (coolDownTime > 0 && !isInEditMode) {
        CoolDownIndicator(coolDownTime = coolDownTime)
    } else {
        // onClick checks isSendEnabled again, so a tap sends only when there is content and no
        // validation error.
        IconButton(
            onClick = {
                if (isSendEnabled) {
                    onSendMessage(value, attachments)
                }
            },
            modifier = Modifier
                .semantics {
                    contentDescription = description
                }
                .padding(4.dp),
            enabled = canSendMessage && isSendEnabled,
        ) {
            // The layout direction is read here so the airplane icon can be mirrored for
            // right-to-left layouts before the 90 degree rotation.
            val layoutDirection = LocalLayoutDirection.current
            Icon(
                painter = painterResource(id = R.drawable.sc_paper_airplane),
                contentDescription = stringResource(id = R.string.stream_compose_send_message),
                modifier = Modifier
                    .mirrorRtl(layoutDirection = layoutDirection)
                    .rotate(90f),
                tint = if (isSendEnabled) {
                    // The tint depends only on isSendEnabled, not on the capability, so text typed
                    // without send rights still shows the active color on a disabled button.
                    MaterialTheme.colors.secondary
                } else {
                    ChatTheme.colors.textLowEmphasis
                },
            )
        }
    }
}
