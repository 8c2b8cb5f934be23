/*
 * Animator listener base that holds its view weakly; subclasses must handle get() returning null.
 */
package com.ixretec.ixretec.ui.login

import android.animation.AnimatorListenerAdapter
import android.view.View
import java.lang.ref.WeakReference

abstract class WeakViewAnimatorListener(animatedView: View) : AnimatorListenerAdapter() {
    val animatedView: WeakReference<View> = WeakReference(animatedView)
}
