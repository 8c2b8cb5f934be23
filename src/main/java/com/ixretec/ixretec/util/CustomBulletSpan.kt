package com.ixretec.ixretec.util

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * A list bullet that leaves [gapWidth] pixels between the bullet and the item text; the bullet is
 * drawn in the text colour on the first line of the item only.
 */
class CustomBulletSpan(private val gapWidth: Int) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = 2 * BULLET_RADIUS + gapWidth

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint, x: Int, dir: Int,
        top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int,
        first: Boolean, layout: Layout?
    ) {
        if ((text as Spanned).getSpanStart(this) != start) return
        val style = paint.style
        paint.style = Paint.Style.FILL
        val y = (top + bottom) / 2f
        canvas.drawCircle(x + dir * BULLET_RADIUS.toFloat(), y, BULLET_RADIUS.toFloat(), paint)
        paint.style = style
    }

    companion object {
        private const val BULLET_RADIUS = 6
    }
}
