/*
 * Draws the inherited drawer-arrow icon, then, unless hidden, a theme-coloured badge circle near
 * its top-right corner with optional centred text. The two setters redraw only when the value
 * changes.
 */
package app.ui2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import java.util.Objects.equals as objectsEqual

/**
 * Draws a badge circle near the top-right corner of whatever DrawerArrowDrawable draws, with optional centred
 * text.
 */
class BadgeDrawable(context: Context) : DrawerArrowDrawable(context) {
  private val circlePaint: Paint
  private val textPaint: Paint
  private var visible = true
  private var text: String? = null

  init {
    circlePaint = Paint().apply {
      color = context.resolveThemeAttribute(R.attr.colorSecondary)
      isAntiAlias = true
    }

    textPaint = Paint().apply {
      color = context.resolveThemeAttribute(R.attr.colorOnSecondary)
      isAntiAlias = true
      typeface = Typeface.DEFAULT_BOLD
      textAlign = Paint.Align.CENTER
      // Scales with the icon's intrinsic height, not with its bounds.
      textSize = intrinsicHeight * .3f
    }
  }

  override fun draw(canvas: Canvas) {
    super.draw(canvas)

    // The icon is already drawn, so hiding only drops the badge.
    if (!visible) return

    with(bounds) {
      // For 48x48 bounds: centre (40.8, 7.2), radius 14.4.
      val badgePositionX = width() * .85f
      val badgePositionY = height() * .15f

      canvas.drawCircle(badgePositionX, badgePositionY, width() * .3f, circlePaint)
      text?.let { text ->
        if (text.isNotEmpty()) {
          val textBounds = Rect().also {
            textPaint.getTextBounds(text, 0, text.length, it)
          }

          // Adding half the glyph height to the centre lowers the baseline so the text sits
          // roughly mid-circle.
          canvas.drawText(
            text,
            badgePositionX,
            badgePositionY + textBounds.height() / 2,
            textPaint
          )
        }
      }
    }
  }

  fun setBadgeVisible(visible: Boolean) {
    if (this.visible != visible) {
      this.visible = visible
      invalidateSelf()
    }
  }

  fun setBadgeText(text: String?) {
    // Null-aware comparison, so null to null counts as unchanged.
    if (!objectsEqual(this.text, text)) {
      this.text = text
      invalidateSelf()
    }
  }

  companion object
}
