package com.ixretec.ixretec.util

import android.view.View

/**
 * Work a form does once a new page has settled: the keyboard of the previous page is closed after
 * the page change has been laid out.
 */
object DelayedRunner {
    fun run(view: View) {
        view.post { view.hideKeyboard() }
    }
}
