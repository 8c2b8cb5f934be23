/*
 * Resumes the fragment's postponed enter transition when run.
 */
package com.ixretec.ixretec.ui.messages

import android.view.View

class StartPostponedTransition(
    private val view: View,
    private val fragment: JournalFragment
) : Runnable {
    override fun run() {
        fragment.startPostponedEnterTransition()
    }
}
