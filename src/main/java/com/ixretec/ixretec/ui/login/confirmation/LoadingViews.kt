package com.ixretec.ixretec.ui.login.confirmation

import android.view.View
import app.ui2.hide
import app.ui2.show

/**
 * Swaps this content for [progressBar] while [loading], and back when it is done.
 */
fun View.setLoading(progressBar: View, loading: Boolean) {
    if (loading) {
        hide()
        progressBar.show()
    } else {
        progressBar.hide()
        show()
    }
}
