/*
 * Holds a drawable resource id together with an ARGB color int.
 */
package app.spinner2

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class ResourceFileIcon(
    @DrawableRes
    val iconRes: Int,
    @ColorInt
    val color: Int
)
