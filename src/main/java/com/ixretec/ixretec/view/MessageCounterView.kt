/*
 * Text view for message counters that takes the MessageCounters text appearance and lets links
 * inside its text respond.
 */
package com.ixretec.ixretec.view

import android.content.Context
import android.os.Build
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.chainelsbv.ixretec.geldersepoort.R

class MessageCounterView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet,
) : AppCompatTextView(context, attrs) {
  init {
    setup()
  }

  private fun setup() {
    isClickable = true
    // LinkMovementMethod lets clickable spans in the text react to taps.
    movementMethod = LinkMovementMethod.getInstance()
    setOnClickListener { v -> onCounterClick(v) }
    // setTextAppearance(int) exists only from API 23, so older versions use the deprecated
    // overload that takes a Context.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      this.setTextAppearance(R.style.MessageCounters)
    } else @Suppress("DEPRECATION") this.setTextAppearance(
        this.context,
        R.style.MessageCounters,
    )
  }

  // clicks are consumed without further action
  private fun onCounterClick(v: View?) {}

  companion object {
    const val MAX_ITEMS = 8
  }

  enum class CounterType {
    REPLIES,
    LIKES,
    VOTES,
    REGISTERED,
    SURVEY
  }
}
