/*
 * Transition listener that clears the fragment's exit and reenter transitions once a transition
 * ends, so later navigation runs without them.
 */
package com.ixretec.ixretec.ui.messages

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

class ExitTransitionCleaner(private val fragment: JournalFragment) : TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition) {
        super.onTransitionEnd(transition)
        fragment.exitTransition = null
        fragment.reenterTransition = null
    }
}
