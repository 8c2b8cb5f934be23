/*
 * Wraps composable content in a theme built from three sources. Status colors come from color
 * resources, Material colors and shapes come from the context's theme through createMdcTheme, and
 * typography comes from ThumbnailTypography. The reflective theme-key lookup is cached in object
 * fields shared by every call, and the MDC conversion is remembered per key.
 */
package app.attachment

import android.content.Context
import android.content.res.Resources
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import app.theme.createMdcTheme
import com.chainelsbv.ixretec.geldersepoort.R
import java.lang.reflect.Method

/**
 * Supplies the Ixretec colors and the Material colors, shapes and typography to content.
 */
object IxretecTheme2 {
    /**
     * Static local: a change of provided value recomposes everything under the provider, and reads
     * without a provider get the all-white defaults.
     */
    val colorsLocal = staticCompositionLocalOf { DefaultColorsProvider() }
    val typographyLocal = staticCompositionLocalOf { DefaultTypographyProvider() }

    /**
     * Process-wide cache: once this is true, the lookup below is never retried, even if it stored
     * null.
     */
    private var themeKeyResolved = false
    private var themeKeyMethod: Method? = null

    @Composable
    fun ixretecTheme(
        context: Context = LocalContext.current,
        content: @Composable () -> Unit
    ) {
        // colorResource reads through the composition's LocalContext, not the context parameter.
        val colors = IxretecColors(
            unknown = colorResource(id = R.color.gray_500),
            success = colorResource(id = R.color.green_400),
            warning = colorResource(id = R.color.yellow_400),
            error = colorResource(id = R.color.red_400),
            info = colorResource(id = R.color.gray_700),
            empty = colorResource(id = R.color.background_page_gray)
        )
        // The hidden Resources.Theme.getKey() is looked up once by reflection; its result keys the remembered MDC theme.
        val theme =
            context.theme
                .let {
                    if (!themeKeyResolved) {
                        themeKeyMethod =
                            try {
                                Resources.Theme::class.java.getDeclaredMethod("getKey").also {
                                    it.isAccessible = true
                                }
                            } catch (exception: ReflectiveOperationException) {
                                null
                            }
                        themeKeyResolved = true
                    }
                    val themeKeyMethod = themeKeyMethod
                    if (themeKeyMethod == null) null
                    else {
                        try {
                            // Yields the key object for this theme; any reflective failure falls
                            // back to null and then to the Theme instance itself.
                            themeKeyMethod.invoke(it)
                        } catch (exception: ReflectiveOperationException) {
                            null
                        }
                    }
                }
                .let { themeKey ->
                    themeKey ?: context.theme
                }
        val density = LocalDensity.current
        val layoutDirection = LocalLayoutDirection.current
        // Keyed only on theme, so a change of density or layout direction alone keeps the earlier
        // conversion.
        val materialTheme = remember(theme) {
            createMdcTheme(
                context = context,
                layoutDirection = layoutDirection,
                density = density,
                readColors = true,
                readTypography = true,
                readShapes = true,
                setTextColors = false,
                setDefaultFontFamily = false
            )
        }
        // Null colors or shapes from the conversion fall back to the enclosing MaterialTheme's
        // values; typography is fixed to ThumbnailTypography regardless of readTypography.
        MaterialTheme(
            colors = materialTheme.colors ?: MaterialTheme.colors,
            typography = ThumbnailTypography.typography,
            shapes = materialTheme.shapes ?: MaterialTheme.shapes,
        ) {
            // Read inside the new MaterialTheme, so onSurface comes from the colors just set, not
            // from the outer theme.
            CompositionLocalProvider(
                LocalContentColor provides MaterialTheme.colors.onSurface,
                colorsLocal provides colors,
                content = content
            )
        }
    }
}
