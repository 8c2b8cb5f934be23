package com.ixretec.ixretec.view.turnover

import android.content.Context
import java.util.Locale

/**
 * Texts of the turnover and footfall lines: here the change against an earlier period.
 */
object TurnoverDeadlineLine {

    /**
     * A change given as a fraction, as a signed percentage with one decimal ("+6.6%").
     */
    fun formatDelta(context: Context, delta: Double): String =
        String.format(context.resources.configuration.locales[0] ?: Locale.getDefault(), "%+.1f%%", delta * 100)
}
