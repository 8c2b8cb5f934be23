/*
 * Crops a bitmap to a centred circle. It paints a filled circle on a square bitmap, then draws the
 * source over it with SRC_IN, so only pixels inside the circle are kept. The cache key and
 * equality depend only on the class.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import coil.size.Size
import app.util.BitmapUtils
import kotlin.math.min

class CircleCropTransformation : Transformation {

    private val cacheKey = CircleCropTransformation::class.java.name

    override fun key() = cacheKey

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val minSize = min(input.width, input.height)
        val radius = minSize / 2f
        val x = radius
        val y = radius

        val cropSize = Bitmap.createBitmap(minSize, minSize, BitmapUtils.config(input))
        val canvas = Canvas(cropSize)
        canvas.drawCircle(x, y, radius, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Centres the source on the square: a 200x100 input gives radius 50, xOffset -50 and
        // yOffset 0, trimming 50 px off each side.
        val xOffset = x - input.width / 2f
        val yOffset = y - input.height / 2f
        canvas.drawBitmap(input, xOffset, yOffset, paint)
        return cropSize
    }

    override fun equals(other: Any?) = other is CircleCropTransformation
    override fun hashCode() = CircleCropTransformation::class.java.hashCode()
}
