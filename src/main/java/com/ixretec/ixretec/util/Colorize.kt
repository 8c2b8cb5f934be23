package com.ixretec.ixretec.util

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/**
 * This text drawn in [color] as a whole.
 */
fun CharSequence.colorize(@ColorInt color: Int): Spanned =
    SpannableString(this).apply { setSpan(ForegroundColorSpan(color), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
