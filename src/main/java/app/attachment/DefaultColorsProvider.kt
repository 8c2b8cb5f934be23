/*
 * Implements a no-argument function returning IxretecColors; each invoke builds a new instance,
 * which colorsLocal supplies wherever no ixretecTheme provides colors.
 */
package app.attachment

import androidx.compose.ui.graphics.Color

/**
 * Default for colorsLocal outside ixretecTheme; every status color is white.
 */
internal object DefaultColorsProvider : () -> IxretecColors {
        override fun invoke(): IxretecColors =
            with(Color) {
                IxretecColors(
                    unknown = White,
                    success = White,
                    warning = White,
                    error = White,
                    info = White,
                    empty = White
                )
            }
    }
