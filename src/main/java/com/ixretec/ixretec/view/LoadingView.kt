package com.ixretec.ixretec.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.ui2.hide
import app.ui2.show

/**
 * A progress indicator shown while a screen saves or loads; hidden until [showLoading].
 */
class LoadingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

  init {
    addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    hide()
  }

  fun showLoading() = show()

  fun hideLoading() = hide()
}
