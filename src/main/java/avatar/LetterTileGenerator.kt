package avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import com.ixretec.ixretec.util.Profile
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Draws letter tiles: the first letter of a name, white, on a colour picked from the name, so a
 * name always gets the same tile.
 */
class LetterTileGenerator private constructor(private val context: Context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = Typeface.DEFAULT_BOLD
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }
    private val bounds = Rect()

    /**
     * A tile of [width] x [height] pixels; a size that is not positive (a MATCH_PARENT or
     * WRAP_CONTENT layout param) takes the pixels of [size] instead. Companies, communities,
     * service providers and households show their initial in upper case as users do; [type] picks
     * the palette half.
     */
    fun createBitmap(
        name: String,
        width: Int,
        height: Int,
        size: Profile.Size,
        type: Profile.ProfileThumbType
    ): Bitmap {
        val fallback = (size.toDp().value * context.resources.displayMetrics.density).roundToInt()
        val w = if (width > 0) width else fallback
        val h = if (height > 0) height else fallback
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val palette = if (type == Profile.ProfileThumbType.USER) USER_COLORS else ENTITY_COLORS
        canvas.drawColor(palette[abs(name.hashCode() % palette.size)])

        val letter = name.trim().firstOrNull()?.uppercaseChar()?.toString() ?: "?"
        paint.textSize = minOf(w, h) * 0.5f
        paint.getTextBounds(letter, 0, letter.length, bounds)
        canvas.drawText(letter, w / 2f, h / 2f + bounds.height() / 2f, paint)
        return bitmap
    }

    companion object {
        private val USER_COLORS = intArrayOf(
            0xFF1E88E5.toInt(), 0xFF43A047.toInt(), 0xFF8E24AA.toInt(), 0xFFF4511E.toInt(),
            0xFF00897B.toInt(), 0xFF3949AB.toInt()
        )
        private val ENTITY_COLORS = intArrayOf(
            0xFF546E7A.toInt(), 0xFF6D4C41.toInt(), 0xFF5E35B1.toInt(), 0xFF00838F.toInt()
        )

        @JvmStatic
        fun create(context: Context): LetterTileGenerator = LetterTileGenerator(context)
    }
}
