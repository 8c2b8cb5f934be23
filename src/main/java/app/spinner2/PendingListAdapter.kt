/*
 * Lets callers hold work until a submitted list has been applied. submitList sets a flag and
 * passes commitCallback, which clears it and runs any waiting callback. onCurrentListChanged also
 * calls it, so the first call runs the callback and the later call finds nothing pending.
 */
package app.spinner2

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.ixretec.ixretec.api.utils.ContentComparable

abstract class PendingListAdapter<Type : ContentComparable, VH : RecyclerView.ViewHolder>(
    context: Context,
) : ListAdapterBase<Type, VH>(context) {

    private var submitting = false
    private var pendingCallback: (() -> Unit)? = null

    // Ends the submitting state and runs the callback that waited for it.
    private val commitCallback: () -> Unit = {
        submitting = false
        pendingCallback?.invoke()
        pendingCallback = null
    }

    override fun onCurrentListChanged(previousList: MutableList<Type>, currentList: MutableList<Type>) {
        super.onCurrentListChanged(previousList, currentList)
        commitCallback()
    }

    override fun submitList(list: List<Type>?) {
        submitting = true
        super.submitList(list, commitCallback)
    }

    fun runAfterSubmit(callback: () -> Unit) {
        if (!submitting) {
            callback()
        } else {
            // Only one callback waits at a time; a second call during the same submit replaces the
            // first.
            pendingCallback = callback
        }
    }
}
