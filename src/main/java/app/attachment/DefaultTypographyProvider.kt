package app.attachment

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Default for typographyLocal, which ixretecTheme never provides: h1 is 10sp, normal weight, in
 * ThumbnailTypography's font family.
 */
internal object DefaultTypographyProvider :
        () -> IxretecTypography {
        override fun invoke(): IxretecTypography =
            with(ThumbnailTypography) {
                IxretecTypography(
                    h1 = TextStyle(
                        fontSize = 10.sp,
                        fontFamily = fontFamily,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
    }
