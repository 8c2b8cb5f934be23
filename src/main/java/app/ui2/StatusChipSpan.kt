/*
 * Replaces a span of text with a status chip: the text in a fixed semibold 9dp font on a rounded
 * background. getSize reports the chip width to the layout. draw paints the background across the
 * line's full height and then the text in the status colour. Both set the same font and size, so
 * the drawn width matches the reported one.
 */
package app.ui2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.style.ReplacementSpan
import androidx.core.content.res.ResourcesCompat
import com.ixretec.ixretec.api.model.IssueStatus
import com.ixretec.ixretec.util.StatusStyles
import com.ixretec.ixretec.util.dpToPixels
import com.chainelsbv.ixretec.geldersepoort.R

class StatusChipSpan(
  private val context: Context,
  private val backgroundColor: Int,
  status: IssueStatus?
) : ReplacementSpan() {
  private val textBounds = Rect()
  /**
   * The colour comes from the status once, at construction.
   */
  private var textColor: Int = StatusStyles.issueColor(context, status, false)

  override fun draw(
    canvas: Canvas,
    text: CharSequence,
    start: Int,
    end: Int,
    x: Float,
    top: Int,
    y: Int,
    bottom: Int,
    paint: Paint
  ) {
    val paddingHorizontal = context.dpToPixels(8f)
    val paddingVertical = context.dpToPixels(4f)

    // Measure the text for background width
    paint.color = backgroundColor
    paint.typeface = ResourcesCompat.getFont(context, R.font.inter_semibold)
    paint.textSize = context.dpToPixels(9f).toFloat()
    val textWidth = paint.measureText(text, start, end)
    paint.getTextBounds(text.toString(), start, end, textBounds)

    // Draw the background
    val backgroundRect = RectF(
      x, // left
      top.toFloat(), // top
      x + textWidth + (2 * paddingHorizontal), // right
      bottom.toFloat() // bottom
    )
    // The corners use the 4dp vertical padding as their radius.
    val cornerRadius = paddingVertical.toFloat()
    canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint)

    // Draw the text
    paint.color = textColor
    canvas.drawText(
      text,
      start,
      end,
      x + paddingHorizontal,
      y + textBounds.exactCenterY() / 2,
      paint
    )
  }

  override fun getSize(
    paint: Paint,
    text: CharSequence,
    start: Int,
    end: Int,
    fm: Paint.FontMetricsInt?
  ): Int {
    // Reports the chip width: text measured with the chip font and size, plus both horizontal paddings.
    val measurePaint = Paint(paint)
    measurePaint.typeface = ResourcesCompat.getFont(context, R.font.inter_semibold)
    measurePaint.textSize = context.dpToPixels(9f).toFloat()
    val paddingHorizontal = context.dpToPixels(8f)
    return Math.round(measurePaint.measureText(text, start, end) + (2 * paddingHorizontal))
  }

  companion object
}
