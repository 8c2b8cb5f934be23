/*
 * Builds Compose Material colors, typography and shapes from the attributes of the context's MDC
 * theme and returns them together as a ThemeParameters. One styled-attribute array is obtained
 * from the context and checked for the Material marker attribute. The colour, typography and shape
 * sections then read from it in that order, and it is recycled after the result object is created.
 * Each section has its own flag, and a disabled section leaves null in the result instead of a
 * default. The text style and shape sections look up further theme resources through helper
 * readers, passing along the density, the layout direction and the optional font family.
 */
package app.theme

import android.content.Context
import android.content.res.TypedArray
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.content.res.getResourceIdOrThrow
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * Entries from these default shapes are passed to readCornerSize for each size category. The value
 * is created once at file level, so every call to createMdcTheme shares it instead of building a
 * new Shapes.
 */
private val defaultShapes = Shapes()

/**
 * Creates a [ThemeParameters] from MDC themes.
 *
 * The host context should be based on `Theme.MaterialComponents`.
 */
@Suppress("ComplexMethod", "LoopWithTooManyJumpStatements", "LongParameterList", "NestedBlockDepth")
fun createMdcTheme(
    context: Context,
    layoutDirection: LayoutDirection,
    density: Density = Density(context),
    readColors: Boolean = true,
    readTypography: Boolean = true,
    readShapes: Boolean = true,
    setTextColors: Boolean = false,
    setDefaultFontFamily: Boolean = false,
): ThemeParameters {
    val typedArray: TypedArray
    with(context) {
        // Resolves every attribute of the ComposeThemeAdapterTheme styleable against the context's
        // current theme into one array. All later reads use index constants from that styleable,
        // so the array has to stay open until the result is built.
        typedArray = obtainStyledAttributes(R.styleable.ComposeThemeAdapterTheme)
        // If the marker attribute is absent, this throws IllegalArgumentException before any
        // colour, text or shape is read.
        require(typedArray.hasValue(R.styleable.ComposeThemeAdapterTheme_isMaterialTheme)) {
            "createMdcTheme requires the host context's theme to extend Theme.MaterialComponents"
        }
        // The same twelve colour attributes are read for light and dark themes alike; only the
        // factory they are passed to changes.
        val colors = if (readColors) {
            val primary = readColor(typedArray, R.styleable.ComposeThemeAdapterTheme_colorPrimary)
            val primaryVariant = readColor(typedArray, R.styleable.ComposeThemeAdapterTheme_colorPrimaryVariant)
            val onPrimary = readColor(typedArray, R.styleable.ComposeThemeAdapterTheme_colorOnPrimary)
            val secondary = readColor(typedArray, R.styleable.ComposeThemeAdapterTheme_colorSecondary)
            val secondaryVariant = readColor(typedArray, R.styleable.ComposeThemeAdapterTheme_colorSecondaryVariant)
            val onSecondary = readColor(typedArray, R.styleable.ComposeThemeAdapterTheme_colorOnSecondary)
            val background = readColor(typedArray, R.styleable.ComposeThemeAdapterTheme_android_colorBackground)
            val onBackground = readColor(typedArray, R.styleable.ComposeThemeAdapterTheme_colorOnBackground)
            val surface = readColor(typedArray, R.styleable.ComposeThemeAdapterTheme_colorSurface)
            val onSurface = readColor(typedArray, R.styleable.ComposeThemeAdapterTheme_colorOnSurface)
            val error = readColor(typedArray, R.styleable.ComposeThemeAdapterTheme_colorError)
            val onError = readColor(typedArray, R.styleable.ComposeThemeAdapterTheme_colorOnError)
            // A theme that does not define isLightTheme falls back to true and gets lightColors.
            // Because all twelve values are passed explicitly, the two branches differ only in the
            // isLight flag of the resulting Colors.
            val isLight = typedArray.getBoolean(R.styleable.ComposeThemeAdapterTheme_isLightTheme, true)
            if (isLight) {
                lightColors(
                    primary = primary,
                    primaryVariant = primaryVariant,
                    secondary = secondary,
                    secondaryVariant = secondaryVariant,
                    background = background,
                    surface = surface,
                    error = error,
                    onPrimary = onPrimary,
                    onSecondary = onSecondary,
                    onBackground = onBackground,
                    onSurface = onSurface,
                    onError = onError,
                )
            } else {
                darkColors(
                    primary = primary,
                    primaryVariant = primaryVariant,
                    secondary = secondary,
                    secondaryVariant = secondaryVariant,
                    background = background,
                    surface = surface,
                    error = error,
                    onPrimary = onPrimary,
                    onSecondary = onSecondary,
                    onBackground = onBackground,
                    onSurface = onSurface,
                    onError = onError,
                )
            }
        } else {
            // When colours are not requested, the field stays null, so the caller has to supply
            // its own palette.
            null
        }
        val typography = if (readTypography) {
            // The app-namespace fontFamily attribute takes precedence over android:fontFamily. If
            // neither yields a family, or setDefaultFontFamily is false, fontFamily stays null.
            val fontFamily = if (setDefaultFontFamily) {
                (
                    readFontFamily(typedArray, R.styleable.ComposeThemeAdapterTheme_fontFamily)
                        ?: readFontFamily(typedArray, R.styleable.ComposeThemeAdapterTheme_android_fontFamily)
                    )
                    ?.fontFamily
            } else {
                null
            }
            // The base Typography uses the resolved family, or FontFamily.Default when none was
            // found. It is then passed to merge together with the thirteen styles read from the
            // theme's text appearances, each reader receiving the same nullable fontFamily and the
            // setTextColors flag. getResourceIdOrThrow throws IllegalArgumentException if any of
            // these appearance attributes is missing from the theme.
            Typography(
                defaultFontFamily = fontFamily
                    ?: FontFamily.Default,
            ).merge(
                h1 = readTextStyle(
                    context,
                    density,
                    typedArray.getResourceIdOrThrow(R.styleable.ComposeThemeAdapterTheme_textAppearanceHeadline1),
                    setTextColors,
                    fontFamily,
                ),
                h2 = readTextStyle(
                    context,
                    density,
                    typedArray.getResourceIdOrThrow(R.styleable.ComposeThemeAdapterTheme_textAppearanceHeadline2),
                    setTextColors,
                    fontFamily,
                ),
                h3 = readTextStyle(
                    context,
                    density,
                    typedArray.getResourceIdOrThrow(R.styleable.ComposeThemeAdapterTheme_textAppearanceHeadline3),
                    setTextColors,
                    fontFamily,
                ),
                h4 = readTextStyle(
                    context,
                    density,
                    typedArray.getResourceIdOrThrow(R.styleable.ComposeThemeAdapterTheme_textAppearanceHeadline4),
                    setTextColors,
                    fontFamily,
                ),
                h5 = readTextStyle(
                    context,
                    density,
                    typedArray.getResourceIdOrThrow(R.styleable.ComposeThemeAdapterTheme_textAppearanceHeadline5),
                    setTextColors,
                    fontFamily,
                ),
                h6 = readTextStyle(
                    context,
                    density,
                    typedArray.getResourceIdOrThrow(R.styleable.ComposeThemeAdapterTheme_textAppearanceHeadline6),
                    setTextColors,
                    fontFamily,
                ),
                subtitle1 = readTextStyle(
                    context,
                    density,
                    typedArray.getResourceIdOrThrow(R.styleable.ComposeThemeAdapterTheme_textAppearanceSubtitle1),
                    setTextColors,
                    fontFamily,
                ),
                subtitle2 = readTextStyle(
                    context,
                    density,
                    typedArray.getResourceIdOrThrow(R.styleable.ComposeThemeAdapterTheme_textAppearanceSubtitle2),
                    setTextColors,
                    fontFamily,
                ),
                body1 = readTextStyle(
                    context,
                    density,
                    typedArray.getResourceIdOrThrow(R.styleable.ComposeThemeAdapterTheme_textAppearanceBody1),
                    setTextColors,
                    fontFamily,
                ),
                body2 = readTextStyle(
                    context,
                    density,
                    typedArray.getResourceIdOrThrow(R.styleable.ComposeThemeAdapterTheme_textAppearanceBody2),
                    setTextColors,
                    fontFamily,
                ),
                button = readTextStyle(
                    context,
                    density,
                    typedArray.getResourceIdOrThrow(R.styleable.ComposeThemeAdapterTheme_textAppearanceButton),
                    setTextColors,
                    fontFamily,
                ),
                caption = readTextStyle(
                    context,
                    density,
                    typedArray.getResourceIdOrThrow(R.styleable.ComposeThemeAdapterTheme_textAppearanceCaption),
                    setTextColors,
                    fontFamily,
                ),
                overline = readTextStyle(
                    context,
                    density,
                    typedArray.getResourceIdOrThrow(R.styleable.ComposeThemeAdapterTheme_textAppearanceOverline),
                    setTextColors,
                    fontFamily,
                ),
            )
        } else {
            // When typography is not requested, the field is null rather than a default
            // Typography.
            null
        }
        // Each Material size (small, medium, large) is read from the theme's component shape
        // appearance, passing the matching entry of defaultShapes and the layout direction. As
        // with the text appearances, a missing shape appearance attribute makes
        // getResourceIdOrThrow throw.
        val shapes = if (readShapes) {
            Shapes(
                small = readCornerSize(
                    context,
                    typedArray.getResourceIdOrThrow(R.styleable.ComposeThemeAdapterTheme_shapeAppearanceSmallComponent),
                    defaultShapes.small,
                    layoutDirection,
                ),
                medium = readCornerSize(
                    context,
                    typedArray.getResourceIdOrThrow(R.styleable.ComposeThemeAdapterTheme_shapeAppearanceMediumComponent),
                    defaultShapes.medium,
                    layoutDirection,
                ),
                large = readCornerSize(
                    context,
                    typedArray.getResourceIdOrThrow(R.styleable.ComposeThemeAdapterTheme_shapeAppearanceLargeComponent),
                    defaultShapes.large,
                    layoutDirection,
                ),
            )
        } else {
            // When shapes are not requested, the field is null, so the caller keeps its own
            // shapes.
            null
        }
        // The three sections are bundled in their fixed order: colors, typography, shapes. Any of
        // them may be null depending on the read flags.
        return ThemeParameters(
            colors,
            typography,
            shapes,
        ).also {
            // Recycling inside also happens only after the result exists. ThemeParameters holds
            // only the derived Compose objects and never the array itself, so releasing the array
            // here does not affect the returned value.
            typedArray.recycle()
        }
    }
}
