/*
 * Wraps chat UI in the app's material theme and then in Stream's ChatTheme, so Stream components
 * take their colors, text styles and message previews from the app theme. ChatTheme is built
 * inside IxretecTheme2.ixretecTheme so that every MaterialTheme read below gets the app's values
 * instead of the material defaults.
 */
package com.ixretec.ixretec.ui.chat

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import com.chainelsbv.ixretec.geldersepoort.R
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.ui.theme.StreamColors
import io.getstream.chat.android.compose.ui.theme.StreamTypography
import app.chat.compose.MessagePreviewBuilder
import io.getstream.chat.android.compose.ui.attachments.StreamAttachmentFactories
import app.attachment.ThumbnailTypography
import app.attachment.IxretecTheme2

@Composable
fun IxretecChatTheme(
    content: @Composable () -> Unit
) {
    IxretecTheme2.ixretecTheme {
        // Starts from Stream's default palette, and copy replaces only the named colors; every
        // other color keeps its Stream default.
        val defaultColors = StreamColors.defaultColors()
        // The material primary color serves both primaryAccent and infoAccent, so the two accents
        // always match.
        val accentColor = MaterialTheme.colors.primary
        // The typography starts from Stream defaults in the ThumbnailTypography font family, then
        // swaps in selected material styles. The bold slots get the regular h6, body1 and caption
        // styles, so they are bold only if those styles are. The preview formatter uses the
        // current Context and Stream's default attachment factories.
        ChatTheme(
            colors = defaultColors.copy(
                primaryAccent = accentColor,
                infoAccent = MaterialTheme.colors.primary,
                errorAccent = MaterialTheme.colors.error,
                ownMessagesBackground = colorResource(R.color.gray_200),
                otherMessagesBackground = colorResource(R.color.white),
                appBackground = colorResource(R.color.background_page_gray)
            ),
            typography = StreamTypography.defaultTypography(ThumbnailTypography.fontFamily).copy(
                title1 = MaterialTheme.typography.h5,
                title3 = MaterialTheme.typography.h6,
                title3Bold = MaterialTheme.typography.h6,
                body = MaterialTheme.typography.body1,
                bodyItalic = MaterialTheme.typography.body1.copy(
                    fontStyle = FontStyle.Italic
                ),
                bodyBold = MaterialTheme.typography.body1,
                footnote = MaterialTheme.typography.caption,
                captionBold = MaterialTheme.typography.caption
            ),
            messagePreviewFormatter = MessagePreviewBuilder(
                context = LocalContext.current,
                attachmentFactories = StreamAttachmentFactories.defaultFactories(),
                textStyle = MaterialTheme.typography.body1
            ),
            content = {
                content()
            }
        )
    }
}
