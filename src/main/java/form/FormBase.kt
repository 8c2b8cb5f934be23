/*
 * Resolves resource IDs to entry names or strings through the form's Context.
 */
package form

import android.content.Context

abstract class FormBase(private val context: Context) {

    //region Helper methods

    fun getEntryName(id: Int): String {
        // ID 0 gets a placeholder instead of a lookup.
        if (id == 0) return "(no ID)"
        return context.resources.getResourceEntryName(id)
    }

    fun getStringOrNull(res: Int?): String? {
        if (res == null) return null
        return context.getString(res)
    }
    //endregion
}
