package app.theme

import androidx.compose.material.Colors
import androidx.compose.material.Shapes
import androidx.compose.material.Typography

/**
 * Theme parameters queried from MDC themes.
 *
 * @property colors [Colors] corresponds to MDC colors.
 * @property typography [Typography] corresponds to MDC text styles.
 * @property shapes [Shapes] corresponds to MDC shapes.
 */
data class ThemeParameters(
    val colors: Colors?,
    val typography: Typography?,
    val shapes: Shapes?,
)
