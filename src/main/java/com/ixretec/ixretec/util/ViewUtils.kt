/*
 * Holds small UI helpers: span builders for colored and clickable text, theme color lookup, soft
 * keyboard control, snackbars, lifecycle-bound delayed work and an animation end callback. Each
 * function is independent and acts only on the arguments or receiver it is given.
 */
package com.ixretec.ixretec.util

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun applyColorSpan(
    text: CharSequence,
    @ColorInt color: Int,
    start: Int = 0,
    end: Int? = null
): CharSequence {
    // The span runs from start to end, or to the end of the text when end is null; for "Total: 5"
    // with start 7, only "5" is colored.
    return SpannableString(text).apply {
        setSpan(
            ForegroundColorSpan(color),
            start,
            end ?: text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

/**
 * Runs the specific [block] after the specified [delayMillis] delay.
 */
fun Fragment.delayOnLifecycle(
    delayMillis: Long,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: () -> Unit
): Job {
    // Running in the view lifecycle's scope cancels the job when the fragment view is destroyed,
    // so block is skipped if that happens before the delay ends; viewLifecycleOwner throws when
    // the fragment has no view.
    return viewLifecycleOwner.lifecycle.coroutineScope.launch(dispatcher) {
        delay(delayMillis)
        block.invoke()
    }
}

/**
 * Get a color by its attribute.
 */
@ColorInt
fun Context.resolveThemeColor(
    @AttrRes attrColor: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    // The result of resolveAttribute is ignored, so an unresolved attribute returns the data
    // already in typedValue, which is 0 for a fresh one.
    return typedValue.data
}

fun View.hideKeyboard() {
    val imm =
        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 hides the keyboard however it was opened.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun makeClickable(
    text: CharSequence,
    onClickListener: (View) -> Unit
): CharSequence {
    // The span covers the whole text; a TextView shows it as clickable only with a movement method
    // such as LinkMovementMethod.
    return SpannableStringBuilder(text).apply {
        setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    onClickListener.invoke(view)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // keeps the text's own style instead of the link style
                }
            },
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

fun showErrorSnackbar(
    activity: Activity,
    resource: Resource<*>
) {
    // Only SERVER_ERROR gets its own message; other error types and a null error show the network
    // error.
    val errorMessage = when (resource.error?.errorType) {
        Resource.ErrorType.SERVER_ERROR -> R.string.snackbar_server_error
        else -> R.string.error_network
    }
    val rootView: View? = activity.findViewById(android.R.id.content)
    // Without a content view, no snackbar is shown.
    rootView?.let { view ->
        Snackbar.make(view, errorMessage, Snackbar.LENGTH_LONG).show()
    }
}

fun View.showSnackbar(
    message: String?,
    duration: Int = Snackbar.LENGTH_SHORT,
    block: ((Snackbar) -> Unit)? = null
) {
    message ?: return
    val snackbar = Snackbar.make(this, message, duration)
    // block can configure the snackbar before show() is called.
    block?.invoke(snackbar)
    snackbar.show()
}

/**
 *  Requests focus for [view] and, if it gets it, shows the soft keyboard.
 */
fun showKeyboard(view: View, context: Context?) {
    if (view.requestFocus()) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

fun ImageView.startAnimationThen(animation: Animation, onEnd: () -> Unit) {
    // setAnimationListener replaces any listener already set on this animation.
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation?) {
            onEnd()
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationStart(animation: Animation?) {
        }
    })
    startAnimation(animation)
}
