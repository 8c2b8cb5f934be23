package com.ixretec.ixretec.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/**
 * This text drawn in [color] as a whole.
 */
fun CharSequence.withColor(@ColorInt color: Int): CharSequence =
    SpannableString(this).apply {
        setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
