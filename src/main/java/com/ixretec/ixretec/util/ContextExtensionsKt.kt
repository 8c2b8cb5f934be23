package com.ixretec.ixretec.util

import android.content.Context
import android.content.res.Configuration
import android.text.Html
import android.text.SpannedString
import android.text.TextUtils
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import kotlin.math.roundToInt

/**
 * Converti dp unit to equivalent device specific value in pixels.
 *
 * @param dp Value in dp.
 * @return Converted value in pixels.
 *
 * @see TypedValue .complexToDimension
 * @see DisplayMetrics
 */
fun Context.dpToPixels(dp: Float): Int {
    // Rounds to the nearest pixel. For example, 30 dp at density 2.75 is 82.5, which becomes 83.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
            .roundToInt()
}

/**
 * Convenience method to resolve a theme attribute color value
 * @param typedValue An existing TypedValue instance to reuse.
 * Otherwise a new instance is created.
 * @param resolveRefs If `true`, resolve all resource references
 * to get the final value.
 * Otherwise, return the attribute raw value as a resource reference.
 *
 * @return An ARGB color value
 */
fun Context.resolveThemeAttribute(
        @AttrRes attrColor: Int,
        typedValue: TypedValue = TypedValue(),
        resolveRefs: Boolean = true): Int {
    // The Boolean result is not checked. If the attribute is missing, data keeps whatever
    // typedValue held, which is 0 for a fresh instance.
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}

/**
 * Formatted version of [Context.getText].
 *
 * @param id The resource identifier of the desired string.
 * @param args The format arguments that will be used for
 * substitution.
 * @return The formatted text associated with the resource, without trailing line breaks.
 * @see [Context.getText]
 * @see [Context.getString]
 */
fun Context.getFormattedText(@StringRes id: Int, vararg args: Any): CharSequence {
    // String args are HTML-escaped because the template is parsed as HTML below. For example,
    // "a<b" becomes "a&lt;b" and shows as text. Non-String args pass unchanged.
    val escapedArgs = args
            .map {
                if (it is String) TextUtils.htmlEncode(it) else it
            }.toTypedArray()
    // Turning the resource into HTML keeps its styling through String.format.
    val template: String = Html.toHtml(SpannedString(getText(id)))

    // Only trailing '\n' characters are removed, such as those left after the last paragraph;
    // other whitespace stays.
    return HtmlUtils.fromHtmlWithBullets(String.format(template, *escapedArgs))
            .trimEnd('\n')
}

/**
 * Whether the device is in night mode

 * @return `true` if in night mode, `false` otherwise (day mode).
 */
fun Context.isNightMode(): Boolean {
    // Only UI_MODE_NIGHT_YES counts, so UNDEFINED reads as day mode.
    val mode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return mode != Configuration.UI_MODE_NIGHT_NO &&
            mode == Configuration.UI_MODE_NIGHT_YES
}
