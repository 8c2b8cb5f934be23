/*
 * Base class for caption-styled text views that build their text from spans: separators, inline
 * icons and a highlighted number. Subclasses supply updateText, which applyTextStyle calls during
 * this constructor, before the subclass's own initialisers run, so updateText must cope with unset
 * fields.
 */
package com.ixretec.ixretec.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.content.res.AppCompatResources
import com.ixretec.ixretec.util.applyColorSpan
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.karumi.dexter.R
import java.util.regex.Pattern

abstract class StyledTextView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
  init {
    applyTextStyle()
  }

  protected fun bulletSeparator(): SpannableString {
    return SpannableString(" • ")
  }

  protected fun pipeSeparator(): SpannableString {
    return SpannableString(" | ")
  }

  protected fun nbspSeparator(): SpannableString {
    // The non-breaking space comes from the entity passed through HtmlUtils, so an icon stays on
    // the same line as the text after it.
    return SpannableString(HtmlUtils.fromHtmlWithBullets("&nbsp;"))
  }

  protected fun highlightNumbers(text: CharSequence): CharSequence {
    val inputStr: CharSequence = text
    // Only the first run of digits is coloured: for "12 replies, 3 likes" the span covers 0 to 2.
    // With no digit, start and end stay 0.
    val pattern = Pattern.compile("\\d+")
    val matcher = pattern.matcher(inputStr)
    var start = 0
    var end = 0
    if (matcher.find()) {
      start = matcher.start()
      end = matcher.end()
    }
    return applyColorSpan(
        text,
        context.resolveThemeAttribute(R.attr.colorAccent),
        start,
        end,
    )
  }

  protected abstract fun updateText()

  protected fun createIconSpan(@DrawableRes dr: Int): Spannable {
    // A single placeholder character carries the image. The drawable is a square as tall as the
    // current line height, and the !! throws if the resource can't be loaded.
    val spannable = SpannableString("i")
    val drawable = AppCompatResources.getDrawable(context, dr)!!
    val height = this.lineHeight
    drawable.setBounds(0, 0, height, height)
    // ALIGN_CENTER exists only from API 29. Older versions fall back to the baseline alignment.
    val span: ImageSpan =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER) else
            ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)
    spannable.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return spannable
  }

  @SuppressLint("DEPRECATION")
  protected fun applyTextStyle() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      this.setTextAppearance(com.chainelsbv.ixretec.geldersepoort.R.style.TextAppearance_Ixretec_Caption)
    } else @Suppress("DEPRECATION") this.setTextAppearance(
        this.context,
        com.chainelsbv.ixretec.geldersepoort.R.style.TextAppearance_Ixretec_Caption,
    )
    // This colour overrides any text colour the appearance sets. updateText then fills the text,
    // and the link movement method lets its clickable spans respond.
    setTextColor(
        context.resolveThemeAttribute(com.chainelsbv.ixretec.geldersepoort.R.attr.colorOnSurface),
    )
    updateText()
    isClickable = true
    movementMethod = LinkMovementMethod.getInstance()
  }
}
