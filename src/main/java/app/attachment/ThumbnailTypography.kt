/*
 * Defines one font family from four Inter font resources and a Material Typography whose styles
 * all use that family. Thumbnails only reads the family directly, to draw placeholder initials, so
 * the two members can change independently.
 */
package app.attachment

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.chainelsbv.ixretec.geldersepoort.R

object ThumbnailTypography {

/**
 * The regular font gives no weight, so Font's default Normal weight applies to it. Normal text
 * resolves to inter_regular, and the SemiBold initials in PlaceholderThumbnail resolve to
 * inter_semibold. Adding a weight here needs its own resource entry.
 */
val fontFamily = FontFamily(
    Font(
        resId = R.font.inter_regular,
    ),
    Font(
        resId = R.font.inter_bold,
        weight = FontWeight.Bold,
    ),
    Font(
        resId = R.font.inter_semibold,
        weight = FontWeight.SemiBold,
    ),
    Font(
        resId = R.font.inter_medium,
        weight = FontWeight.Medium,
    ),
)

/**
 * h6 matches h3 in size and weight but adds positive letter spacing. The body styles tighten
 * spacing slightly instead. overline sets only the family, so its size and weight stay unspecified
 * and are filled in from defaults.
 */
val typography = Typography(
    h1 = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily),
    h2 = TextStyle(fontSize = 25.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily),
    h3 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontFamily = fontFamily),
    h4 = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = fontFamily),
    h5 = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily),
    h6 = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = fontFamily,
        letterSpacing = 0.03.sp
    ),
    subtitle1 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily),
    subtitle2 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily),
    body1 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = (-0.01).sp
    ),
    body2 = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = (-0.01).sp
    ),
    button = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily),
    caption = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.01.sp
    ),
    overline = TextStyle(fontFamily = fontFamily),
)
}
