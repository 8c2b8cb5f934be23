// Stand-in for MaterialDrawer's materialdrawer-nav extension (not served; materialdrawer 8.1.8 itself is):
// only the members this app calls.
package com.mikepenz.materialdrawer.model

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialdrawer.R
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem

/**
 * Wraps [item] so that a click on it navigates to [resId] (a destination or action id) once the
 * slider is set up with [com.mikepenz.materialdrawer.util.setupWithNavController]. The wrapper
 * shows the wrapped item unchanged and is identified by [resId].
 */
class NavigationDrawerItem<VH : RecyclerView.ViewHolder>(
    @IdRes val resId: Int,
    val item: IDrawerItem<VH>
) : IDrawerItem<VH> by item {

    override var identifier: Long = resId.toLong()

    override fun equals(id: Long): Boolean = identifier == id

    override fun equals(id: Int): Boolean = identifier == id.toLong()

    /** Binds the wrapped item, then tags the view with this wrapper so clicks report the wrapper. */
    override fun bindView(holder: VH, payloads: List<Any>) {
        item.bindView(holder, payloads)
        holder.itemView.setTag(R.id.material_drawer_item, this)
    }

    override fun generateView(ctx: Context): View {
        val holder = getViewHolder(FrameLayout(ctx))
        bindView(holder, emptyList())
        return holder.itemView
    }

    override fun generateView(ctx: Context, parent: ViewGroup): View {
        val holder = getViewHolder(parent)
        bindView(holder, emptyList())
        return holder.itemView
    }
}
