/*
 * Cross-fades a background view and a progress view for auth screens, and clears a stale account
 * each time a subclass's view is created. crossfadeProgress sets each view's visibility at once,
 * then animates its alpha over the platform's short animation time. Two end listeners set each
 * view's final visibility when its fade finishes. authManager must be injected before
 * onViewCreated runs, or the lateinit read throws.
 */
package com.ixretec.ixretec.ui.login.sign_up

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import auth.AuthManager
import com.ixretec.ixretec.auth.AccountCleanup
import javax.inject.Inject

abstract class BaseAuthFragment : Fragment() {
    /**
     * Used on the progress view: when the fade ends it stays visible while loading and becomes
     * gone otherwise.
     */
    protected class ShowOnEndListener(private val view: View, private val loading: Boolean) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    /**
     * The inverse of ShowOnEndListener, used on the background view: gone while loading, visible
     * otherwise.
     */
    protected class HideOnEndListener(private val view: View, private val loading: Boolean) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = if (loading) View.GONE else View.VISIBLE
        }
    }

    @Inject
    lateinit var authManager: AuthManager

    fun crossfadeProgress(backgroundView: View, progressView: View, loading: Boolean) {
        val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime)

        // Visibility changes before the fade starts, so with loading true the background is
        // already gone while its alpha runs down to 0.
        backgroundView.visibility = if (loading) View.GONE else View.VISIBLE
        backgroundView.animate()
            .setDuration(shortAnimTime.toLong())
            .alpha((if (loading) 0 else 1).toFloat())
            .setListener(HideOnEndListener(backgroundView, loading))

        progressView.visibility = if (loading) View.VISIBLE else View.GONE
        progressView.animate()
            .setDuration(shortAnimTime.toLong())
            .alpha((if (loading) 1 else 0).toFloat())
            .setListener(ShowOnEndListener(progressView, loading))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, including after returning from the back stack.
        AccountCleanup.removeStaleAccount(authManager, requireContext())
    }
}
