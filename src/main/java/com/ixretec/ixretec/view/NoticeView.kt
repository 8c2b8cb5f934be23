/*
 * Card that shows a notice with an optional icon, a left border in the notice colour and a lighter
 * background of the same colour, with its content held in an inner frame. The noticeColor and icon
 * attributes are read once at construction, and the setters change the same state and redraw
 * through updateViews. Children declared for this view are routed by addView into the
 * notice_content frame, not placed beside the card's own views.
 */
package com.ixretec.ixretec.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.binding.NoticeViewBinding
import com.ixretec.ixretec.util.isNightMode
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.card.MaterialCardView
import app.ui2.hide

class NoticeView(context: Context, attrs: AttributeSet) : MaterialCardView(context, attrs) {
  private var icon: Drawable? = null
  private var noticeColor = NoticeColor.WARNING
  lateinit var binding: NoticeViewBinding

  /**
   * Picks the theme attribute for the colour, using its Lighter variant when light is true, and
   * resolves it against the current theme; for example POSITIVE with light false gives
   * colorPositive.
   */
  private fun resolveColor(color: NoticeColor, light: Boolean): Int {
    val attr: Int =
        when (color) {
          NoticeColor.WARNING -> if (light) R.attr.colorWarningLighter else R.attr.colorWarning
          NoticeColor.NEGATIVE -> if (light) R.attr.colorNegativeLighter else R.attr.colorNegative
          NoticeColor.POSITIVE -> if (light) R.attr.colorPositiveLighter else R.attr.colorPositive
          NoticeColor.NEUTRAL -> if (light) R.attr.colorNeutralLighter else R.attr.colorNeutral
        }
    return context.resolveThemeAttribute(attr)
  }

  init {
    init(attrs, 0)
  }

  private fun init(attrs: AttributeSet, defStyle: Int) {
    val typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.noticeView, defStyle, 0)
    // A colour value without a matching entry makes fromValue throw.
    noticeColor = NoticeColor.fromValue(typedArray.getInt(R.styleable.noticeView_noticeColor, NoticeColor.WARNING.getValue()))
    icon = typedArray.getDrawable(R.styleable.noticeView_icon)
    typedArray.recycle()
    // Inflating with attachToRoot true goes through the overridden addView, so the layout root
    // must carry one of the listed ids to be added to the card itself. Children the XML inflater
    // adds after construction land in notice_content.
    binding = NoticeViewBinding.inflate(LayoutInflater.from(context), this, true)
    updateViews()
  }

  private fun updateViews() {
    if (icon == null) {
      binding.icon.hide()
    } else {
      binding.icon.setImageDrawable(icon)
    }
    binding.borderLeft.setBackgroundColor(resolveColor(noticeColor, false))
    val rawBackgroundColor = resolveColor(noticeColor, true)
    val backgroundColor =
        if (context.isNightMode()) {
          // In night mode the lighter colour keeps its RGB but its alpha becomes 20 of 255, about
          // 8% opacity.
          androidx.core.graphics.ColorUtils.setAlphaComponent(rawBackgroundColor, 20)
        } else {
          rawBackgroundColor
        }
    binding.noticeWrapper.setBackgroundColor(backgroundColor)
  }

  /**
   * adding views: - check if the new view is part of the layout - add the view to the notice
   * container otherwise
   */
  override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
    if (child != null) {
      val layoutViewIds =
          listOf(
              R.id.icon,
              R.id.notice_wrapper,
              R.id.border_left,
              R.id.notice_card,
              R.id.notice_content)
      if (child.id in layoutViewIds) {
        super.addView(child, index, params)
      } else {
        findViewById<FrameLayout>(R.id.notice_content).addView(child, index, params)
      }
    }
  }

  /**
   * The integers are the noticeColor attribute values, not ordinals: POSITIVE is 0 and WARNING,
   * the default, is 1.
   */
  enum class NoticeColor(private val value: Int) {
    WARNING(1),
    POSITIVE(0),
    NEGATIVE(2),
    NEUTRAL(3);

    fun getValue(): Int {
      return value
    }

    companion object {
      fun fromValue(value: Int): NoticeColor {
        return values().first { it.getValue() == value }
      }
    }
  }

  fun getIcon(): Drawable? {
    return icon
  }

  fun setIcon(value: Drawable?) {
    icon = value
    updateViews()
  }

  fun getNoticeColor(): NoticeColor {
    return noticeColor
  }

  fun setNoticeColor(value: NoticeColor) {
    noticeColor = value
    updateViews()
  }
}
