// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text styles of the chat components.
 */
data class StreamTypography(
    val title1: TextStyle,
    val title3: TextStyle,
    val title3Bold: TextStyle,
    val body: TextStyle,
    val bodyItalic: TextStyle,
    val bodyBold: TextStyle,
    val footnote: TextStyle,
    val captionBold: TextStyle,
) {
    companion object {
        /** The default sizes and weights, in [fontFamily] (the platform's when null). */
        fun defaultTypography(fontFamily: FontFamily? = null): StreamTypography = StreamTypography(
            title1 = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily),
            title3 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.W400, fontFamily = fontFamily),
            title3Bold = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily),
            body = TextStyle(fontSize = 14.sp, fontFamily = fontFamily),
            bodyItalic = TextStyle(fontSize = 14.sp, fontStyle = FontStyle.Italic, fontFamily = fontFamily),
            bodyBold = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily),
            footnote = TextStyle(fontSize = 12.sp, fontFamily = fontFamily),
            captionBold = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily),
        )
    }
}
