package app.attachment

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The status colours IxretecTheme2 provides through colorsLocal.
 */
@Immutable
data class IxretecColors(
    val unknown: Color,
    val success: Color,
    val warning: Color,
    val error: Color,
    val info: Color,
    val empty: Color,
)
