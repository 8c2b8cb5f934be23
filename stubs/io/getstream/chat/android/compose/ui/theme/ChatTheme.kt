// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import io.getstream.chat.android.compose.ui.attachments.AttachmentFactory
import io.getstream.chat.android.compose.ui.attachments.StreamAttachmentFactories
import io.getstream.chat.android.compose.ui.util.ChannelNameFormatter
import io.getstream.chat.android.compose.ui.util.MessageAlignmentProvider
import io.getstream.chat.android.compose.ui.util.MessagePreviewFormatter

private val LocalColors = staticCompositionLocalOf<StreamColors> { error("No colors provided: wrap the chat components in a ChatTheme") }
private val LocalTypography = staticCompositionLocalOf<StreamTypography> { error("No typography provided: wrap the chat components in a ChatTheme") }
private val LocalShapes = staticCompositionLocalOf<StreamShapes> { error("No shapes provided: wrap the chat components in a ChatTheme") }
private val LocalAttachmentFactories = staticCompositionLocalOf<List<AttachmentFactory>> { error("No attachment factories provided: wrap the chat components in a ChatTheme") }
private val LocalChannelNameFormatter = staticCompositionLocalOf<ChannelNameFormatter> { error("No channel name formatter provided: wrap the chat components in a ChatTheme") }
private val LocalMessagePreviewFormatter = staticCompositionLocalOf<MessagePreviewFormatter> { error("No message preview formatter provided: wrap the chat components in a ChatTheme") }
private val LocalMessageAlignmentProvider = staticCompositionLocalOf<MessageAlignmentProvider> { error("No message alignment provider provided: wrap the chat components in a ChatTheme") }

/**
 * Gives the chat components inside [content] their [colors], [typography] and the [messagePreviewFormatter]
 * that writes the one-line preview of a message.
 */
@Composable
fun ChatTheme(
    colors: StreamColors = StreamColors.defaultColors(),
    typography: StreamTypography = StreamTypography.defaultTypography(),
    messagePreviewFormatter: MessagePreviewFormatter,
    content: @Composable () -> Unit,
) {
    // Shapes, attachment factories, the channel name formatter and the alignment provider are
    // always the defaults here, and a message preview formatter must be passed in. The SDK's
    // ChatTheme instead takes each of these as a parameter and gives the preview formatter a
    // default.
    CompositionLocalProvider(
        LocalColors provides colors,
        LocalTypography provides typography,
        LocalShapes provides StreamShapes.defaultShapes(),
        LocalAttachmentFactories provides StreamAttachmentFactories.defaultFactories(),
        LocalChannelNameFormatter provides ChannelNameFormatter.defaultFormatter(LocalContext.current),
        LocalMessagePreviewFormatter provides messagePreviewFormatter,
        LocalMessageAlignmentProvider provides MessageAlignmentProvider.defaultMessageAlignmentProvider(),
        content = content,
    )
}

/**
 * The values of the enclosing [ChatTheme].
 */
object ChatTheme {
    val colors: StreamColors
        @Composable @ReadOnlyComposable get() = LocalColors.current

    val typography: StreamTypography
        @Composable @ReadOnlyComposable get() = LocalTypography.current

    val shapes: StreamShapes
        @Composable @ReadOnlyComposable get() = LocalShapes.current

    val attachmentFactories: List<AttachmentFactory>
        @Composable @ReadOnlyComposable get() = LocalAttachmentFactories.current

    val channelNameFormatter: ChannelNameFormatter
        @Composable @ReadOnlyComposable get() = LocalChannelNameFormatter.current

    val messagePreviewFormatter: MessagePreviewFormatter
        @Composable @ReadOnlyComposable get() = LocalMessagePreviewFormatter.current

    val messageAlignmentProvider: MessageAlignmentProvider
        @Composable @ReadOnlyComposable get() = LocalMessageAlignmentProvider.current
}
