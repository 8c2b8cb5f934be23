/*
 * Keeps a string resource id and its format arguments until a Context formats them.
 */
package com.ixretec.ixretec.ui.turnover.reporting

import android.content.Context

class ResourceText(
    private val id: Int,
    private vararg val formatArgs: Any?
) {
    fun resolve(context: Context) = context.getString(id, *formatArgs)
}
