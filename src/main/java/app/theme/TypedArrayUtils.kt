/*
 * Reads Android theme attributes out of TypedArrays and turns them into Compose colours, font
 * families, text styles and corner shapes. readTextStyle builds on readFontFamily and readColor,
 * and readCornerSize builds on the private readCorner. The merge extension then lays the read
 * styles over an existing Typography. When an attribute is unset, the reader returns Unspecified,
 * null or the fallback's value, so the merge keeps the base value. Each function that obtains a
 * TypedArray also recycles it in a finally block.
 */
package app.theme

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.TypedValue
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.core.content.res.getColorOrThrow
import com.google.android.material.R as MaterialR

/**
 * The colour at [index], or [Color.Unspecified] when the theme does not set it.
 */
internal fun readColor(typedArray: TypedArray, index: Int): Color =
    if (typedArray.hasValue(index)) Color(typedArray.getColorOrThrow(index)) else Color.Unspecified

/**
 * The font family at [index]: a font resource (res/font) or one of the system family names
 * ("sans-serif", "sans-serif-medium", "serif", "monospace", ...); null when unset or unknown.
 */
internal fun readFontFamily(typedArray: TypedArray, index: Int): FontFamilyWithWeight? {
    val value = TypedValue()
    // A font resource resolves to a string path under res/font with a non-zero resourceId. A plain
    // family name is a string with no resource. Any other value type is rejected.
    if (!typedArray.getValue(index, value) || value.type != TypedValue.TYPE_STRING) return null
    val string = value.string?.toString() ?: return null
    if (value.resourceId != 0 && string.startsWith("res/font")) {
        return FontFamilyWithWeight(FontFamily(Font(value.resourceId)))
    }
    // Names that carry a weight keep it: "sans-serif-medium" gives SansSerif with
    // FontWeight.Medium. An unlisted name such as "casual" gives null, and the caller then uses
    // its default family.
    return when (string) {
        "sans-serif" -> FontFamilyWithWeight(FontFamily.SansSerif)
        "sans-serif-thin" -> FontFamilyWithWeight(FontFamily.SansSerif, FontWeight.Thin)
        "sans-serif-light" -> FontFamilyWithWeight(FontFamily.SansSerif, FontWeight.Light)
        "sans-serif-medium" -> FontFamilyWithWeight(FontFamily.SansSerif, FontWeight.Medium)
        "sans-serif-black" -> FontFamilyWithWeight(FontFamily.SansSerif, FontWeight.Black)
        "serif" -> FontFamilyWithWeight(FontFamily.Serif)
        "cursive" -> FontFamilyWithWeight(FontFamily.Cursive)
        "monospace" -> FontFamilyWithWeight(FontFamily.Monospace)
        else -> null
    }
}

/**
 * The text style of the TextAppearance [id]: size, weight and style, letter spacing, family (the
 * appearance's own, else [defaultFontFamily]) and, with [setTextColors], its text colour.
 */
internal fun readTextStyle(
    context: Context,
    density: Density,
    id: Int,
    setTextColors: Boolean,
    defaultFontFamily: FontFamily?,
): TextStyle {
    val a = context.obtainStyledAttributes(id, MaterialR.styleable.TextAppearance)
    // The second array is read from the same appearance id because letterSpacing sits in the
    // Material styleable. Both arrays are recycled in finally.
    val spacing = context.obtainStyledAttributes(id, MaterialR.styleable.MaterialTextAppearance)
    try {
        // -1 marks textStyle as absent. Otherwise the value holds Typeface flag bits, tested with
        // bitwise and.
        val textStyle = a.getInt(MaterialR.styleable.TextAppearance_android_textStyle, -1)
        // The app fontFamily attribute is tried before android:fontFamily.
        val family = readFontFamily(a, MaterialR.styleable.TextAppearance_fontFamily)
            ?: readFontFamily(a, MaterialR.styleable.TextAppearance_android_fontFamily)
        val weight = when {
            // The bold flag overrides the family's own weight. For example, textStyle 3 (bold and
            // italic) with "sans-serif-light" gives Bold weight with Italic style, while textStyle
            // 0 keeps Light.
            textStyle != -1 && textStyle and Typeface.BOLD != 0 -> FontWeight.Bold
            else -> family?.weight
        }
        val fontSize = if (a.hasValue(MaterialR.styleable.TextAppearance_android_textSize)) {
            with(density) {
                // getDimension returns pixels, and toSp divides by density and font scale. At
                // density 2 with font scale 1, 32px becomes 16.sp.
                a.getDimension(MaterialR.styleable.TextAppearance_android_textSize, 0f).toSp()
            }
        } else {
            TextUnit.Unspecified
        }
        val letterSpacing =
            if (spacing.hasValue(MaterialR.styleable.MaterialTextAppearance_android_letterSpacing)) {
                // The attribute is already a multiple of the font size, so it maps straight to em:
                // 0.1 becomes 0.1.em.
                spacing.getFloat(MaterialR.styleable.MaterialTextAppearance_android_letterSpacing, 0f).em
            } else {
                TextUnit.Unspecified
            }
        return TextStyle(
            color = if (setTextColors) {
                // The colour is left Unspecified unless asked for, so a merge keeps the base
                // style's colour.
                readColor(a, MaterialR.styleable.TextAppearance_android_textColor)
            } else {
                Color.Unspecified
            },
            fontSize = fontSize,
            fontWeight = weight,
            fontStyle = if (textStyle != -1 && textStyle and Typeface.ITALIC != 0) FontStyle.Italic else null,
            fontFamily = family?.fontFamily ?: defaultFontFamily,
            letterSpacing = letterSpacing,
        )
    } finally {
        // Recycling in finally returns both arrays even if a read throws.
        spacing.recycle()
        a.recycle()
    }
}

/**
 * The shape of the ShapeAppearance [id]: rounded or cut corners (cornerFamily) of its cornerSize,
 * per corner where one is given; a corner without a size keeps [fallback]'s.
 */
internal fun readCornerSize(
    context: Context,
    id: Int,
    fallback: CornerBasedShape,
    layoutDirection: LayoutDirection,
): CornerBasedShape {
    val a = context.obtainStyledAttributes(id, MaterialR.styleable.ShapeAppearance)
    try {
        // The single cornerSize is the default for every corner.
        val all = a.readCorner(MaterialR.styleable.ShapeAppearance_cornerSize)
        // Each corner takes its own attribute first, then cornerSize, then the fallback's corner.
        // With cornerSize 8dp and cornerSizeTopLeft 4dp, top-left is 4dp and the other corners are
        // 8dp.
        val topStart = a.readCorner(MaterialR.styleable.ShapeAppearance_cornerSizeTopLeft) ?: all
            ?: fallback.topStart
        val topEnd = a.readCorner(MaterialR.styleable.ShapeAppearance_cornerSizeTopRight) ?: all
            ?: fallback.topEnd
        val bottomEnd = a.readCorner(MaterialR.styleable.ShapeAppearance_cornerSizeBottomRight) ?: all
            ?: fallback.bottomEnd
        val bottomStart = a.readCorner(MaterialR.styleable.ShapeAppearance_cornerSizeBottomLeft) ?: all
            ?: fallback.bottomStart
        // The XML corners are physical (left/right); Compose's are relative to the direction.
        val rtl = layoutDirection == LayoutDirection.Rtl
        // In right-to-left layouts start is the right side, so the values read from TopRight and
        // BottomRight become start. For example, a 4dp TopLeft ends up as the top end corner.
        val start = if (rtl) topEnd else topStart
        val end = if (rtl) topStart else topEnd
        val bEnd = if (rtl) bottomStart else bottomEnd
        val bStart = if (rtl) bottomEnd else bottomStart
        // A cornerFamily of 1 gives cut corners. 0, an absent attribute or any other value gives
        // rounded corners.
        return when (a.getInt(MaterialR.styleable.ShapeAppearance_cornerFamily, 0)) {
            1 -> CutCornerShape(start, end, bEnd, bStart)
            else -> RoundedCornerShape(start, end, bEnd, bStart)
        }
    } finally {
        a.recycle()
    }
}

/**
 * Returns null when the attribute is unset or is neither a dimension nor a fraction, so the
 * caller's elvis chain moves on to the next source.
 */
private fun TypedArray.readCorner(index: Int): CornerSize? {
    val value = TypedValue()
    if (!getValue(index, value)) return null
    return when (value.type) {
        TypedValue.TYPE_DIMENSION -> {
            // complexToDimension yields pixels, and dividing by density gives dp. 24px at density
            // 3 becomes 8.dp.
            val px = TypedValue.complexToDimension(value.data, resources.displayMetrics)
            CornerSize((px / resources.displayMetrics.density).dp)
        }
        // A fraction such as 50% reads as 0.5 against base 1 and becomes CornerSize(50f), a
        // percentage of the shape's size.
        TypedValue.TYPE_FRACTION -> CornerSize(value.getFraction(1f, 1f) * 100f)
        else -> null
    }
}

/**
 * This typography with each of the given styles merged over its own.
 */
internal fun Typography.merge(
    h1: TextStyle = TextStyle(),
    h2: TextStyle = TextStyle(),
    h3: TextStyle = TextStyle(),
    h4: TextStyle = TextStyle(),
    h5: TextStyle = TextStyle(),
    h6: TextStyle = TextStyle(),
    subtitle1: TextStyle = TextStyle(),
    subtitle2: TextStyle = TextStyle(),
    body1: TextStyle = TextStyle(),
    body2: TextStyle = TextStyle(),
    button: TextStyle = TextStyle(),
    caption: TextStyle = TextStyle(),
    overline: TextStyle = TextStyle(),
): Typography = copy(
    h1 = this.h1.merge(h1),
    h2 = this.h2.merge(h2),
    h3 = this.h3.merge(h3),
    h4 = this.h4.merge(h4),
    h5 = this.h5.merge(h5),
    h6 = this.h6.merge(h6),
    subtitle1 = this.subtitle1.merge(subtitle1),
    subtitle2 = this.subtitle2.merge(subtitle2),
    body1 = this.body1.merge(body1),
    body2 = this.body2.merge(body2),
    button = this.button.merge(button),
    caption = this.caption.merge(caption),
    overline = this.overline.merge(overline),
)
