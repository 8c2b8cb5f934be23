/*
 * Once a shared transition ends, clears the fragment's exit and reenter transitions so later
 * navigation does not replay them.
 */
package com.ixretec.ixretec.ui.messages

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

class SharedTransitionCleaner(private val fragment: JournalFragment) : TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition) {
        super.onTransitionEnd(transition)
        fragment.exitTransition = null
        fragment.reenterTransition = null
    }
}
