package app.attachment

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * The text styles IxretecTheme2 offers through typographyLocal.
 */
@Immutable
data class IxretecTypography(
    val h1: TextStyle,
)
