/*
 * Turns HTML strings into styled text. fromHtmlWithBullets chooses a parser by API level. From N
 * on, it parses with single line breaks around lists and items and swaps each BulletSpan for a
 * CustomBulletSpan built from 30dp in pixels. Older versions hand list tags to UlTagHandler
 * instead. htmlToPlainText reuses that path and keeps only the characters. fromHtmlWithTags
 * rewrites label markup before parsing it with a context-bound LabelTagHandler.
 */
package com.ixretec.ixretec.util

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.util.DisplayMetrics
import kotlin.math.roundToInt

object HtmlUtils {

    @JvmStatic
    fun fromHtmlWithBullets(html: String): Spanned {
        val result: Spanned
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val input: CharSequence = Html.fromHtml(html,
                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM)
            val sb = SpannableStringBuilder(input)

            // comment out this block to aid in getting flat String only
            for (bulletSpan in sb.getSpans(0, input.length, BulletSpan::class.java)) {
                // Start and end are read before removeSpan, because a removed span no longer
                // reports its range and the getters return -1.
                val start = sb.getSpanStart(bulletSpan)
                val end = sb.getSpanEnd(bulletSpan)
                sb.removeSpan(bulletSpan)
                sb.setSpan(CustomBulletSpan(dpToPx(30f).roundToInt()), start, end, 0)
            }

            result = sb
        } else {
            result = Html.fromHtml(html, null, UlTagHandler())
        }
        return result
    }

    fun dpToPx(dp: Float): Float {
        val displayMetrics = Resources.getSystem().displayMetrics
        // The scale is densityDpi over 160, so at 480 dpi, 30dp gives 30 * 3 = 90px. It reads
        // system metrics, not those of any particular Context.
        return dp * (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    fun fromHtmlWithTags(context: Context, html: String): CharSequence {
        val withTags = LabelTagHandler.transformLabels(html)
        return Html.fromHtml(withTags, null, LabelTagHandler(context))
    }

    fun htmlToPlainText(html: String): String {
        return HtmlUtils.fromHtmlWithBullets(html).toString()
    }

    fun trimTrailingWhitespace(source: CharSequence?): CharSequence {
        if (source == null)
            return ""

        // Find first whitespace scanning from the end of string.
        var i: Int
        var len = source.length

        i = len - 1
        // Walks back over whitespace. For "ab \n" it stops at index 1 and returns "ab". An
        // all-whitespace input ends at -1 and yields an empty sequence.
        while (i in 0..len - 1 && Character.isWhitespace(source[i])) {
            i -= 1
        }

        // Return next substring from pos i+1 that is start of trailing whitespace
        return source.subSequence(0, i + 1)
    }
}

/**
 * [HtmlUtils.fromHtmlWithBullets] of [html].
 */
fun fromHtmlWithBullets(html: String): Spanned = HtmlUtils.fromHtmlWithBullets(html)

/**
 * [HtmlUtils.fromHtmlWithBullets] of this text.
 */
@JvmName("fromHtmlWithBulletsOf")
fun String.fromHtmlWithBullets(): Spanned = HtmlUtils.fromHtmlWithBullets(this)
