package app.attachment

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * The Ixretec text and surface colours, icons and type that composables read inside the app's
 * Material theme (see IxretecTheme2.ixretecTheme).
 */
object IxretecTheme {

    val colors: IxretecThemeColors
        @Composable
        @ReadOnlyComposable
        get() = IxretecThemeColors(
            primary = MaterialTheme.colors.primary,
            text = colorResource(R.color.fontDark),
            textSecondary = colorResource(R.color.gray_600),
            subtitle = colorResource(R.color.gray_700),
            hint = colorResource(R.color.gray_500),
            background = colorResource(R.color.background_page_gray),
        )

    val icons: IxretecIcons = IxretecIcons(back = Icons.AutoMirrored.Filled.ArrowBack)

    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = MaterialTheme.typography
}

/**
 * Colours of IxretecTheme; secondaryText is textSecondary under the name some screens read.
 */
@Immutable
data class IxretecThemeColors(
    val primary: Color,
    val text: Color,
    val textSecondary: Color,
    val subtitle: Color,
    val hint: Color,
    val background: Color,
) {
    val secondaryText: Color
        get() = textSecondary
}

/**
 * Icons of IxretecTheme.
 */
@Immutable
data class IxretecIcons(
    val back: ImageVector,
)
