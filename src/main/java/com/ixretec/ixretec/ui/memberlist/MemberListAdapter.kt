/*
 * Binds paged profile items to contact rows for BaseListFragment. The diff callback passed to
 * PagingDataAdapter matches items by id and rebinds only when their contents differ. Each row is
 * drawn in one of two modes chosen by subtitleVisible. In subtitle mode it shows only the
 * subtitle. Otherwise it shows the title, a subtitle line and an image, and gets a transition
 * name. Every bound row forwards taps to the listener from the constructor.
 */
package com.ixretec.ixretec.ui.memberlist

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.adapter.ContactListAdapter
import com.ixretec.ixretec.adapter.ContactListAdapter.ContactViewHolder
import com.ixretec.ixretec.adapter.ProfileItemClickListener
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.ixretec.ixretec.util.Profile
import com.chainelsbv.ixretec.geldersepoort.R
import androidx.paging.PagingDataAdapter

class MemberListAdapter(private val context: Context, listener: ProfileItemClickListener) : PagingDataAdapter<ProfileListItem, ContactViewHolder>(object : DiffUtil.ItemCallback<ProfileListItem>() {
    override fun areItemsTheSame(oldItem: ProfileListItem, newItem: ProfileListItem): Boolean {
        return oldItem.areIdsEqual(newItem)
    }

    override fun areContentsTheSame(oldItem: ProfileListItem, newItem: ProfileListItem): Boolean {
        return oldItem.areContentsEqual(newItem)
    }
}) {
    private val listener: ProfileItemClickListener

    // setSubtitleVisible does not notify the adapter, so rows already on screen keep their old
    // mode until they are bound again.
    private var subtitleVisible: Boolean = false

    private var fragmentTag: String? = null

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        "Item position: $position"
        // getItem returns null for a position whose page is not loaded; such a row is left as it
        // was.
        getItem(position)?.let { item ->
            if (subtitleVisible) {
                holder.nameView.text = item.subtitle?.fromHtmlWithBullets()
                // In subtitle mode the subtitle goes into the name view and the image and subtitle
                // line are hidden.
                holder.contactImage.hide()
                holder.branche.hide()
            } else {
                // Shown again explicitly because a recycled holder may have been hidden while
                // bound in subtitle mode.
                holder.contactImage.show()
                holder.branche.show()
                item.profileType

                // This name is what BaseListFragment's click handler reads for the shared-element
                // transition; the id keeps it unique per profile.
                ViewCompat.setTransitionName(holder.itemView, "profile_" + item.id);


                item.title?.let {
                    holder.nameView.text = it.fromHtmlWithBullets()
                } ?: run {
                    // Cleared on a null title so a recycled holder does not keep the previous
                    // item's text.
                    holder.nameView.text = null
                }
                holder.textWrapper.id = position
                (item.subtitle ?: item.subtitleCreator?.invoke())?.let {
                    // A stored subtitle wins; subtitleCreator is only invoked when subtitle is
                    // null. For example, subtitle null with a creator returning "Retail" shows
                    // "Retail".
                    holder.branche.text = it.fromHtmlWithBullets()
                } ?: run {
                    holder.branche.text = null
                }

                Profile.loadProfileItem(context, item, holder.contactImage, Profile.Size.SMALL)
            }

            // Set again on every bind so the click reports the item now in this holder, not the
            // one it held before recycling.
            holder.itemView.setOnClickListener {
                listener.onItemClick(item, holder.itemView)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        return ContactListAdapter.inflate(R.layout.contact_view, parent)
    }

    fun setSubtitleVisible(visible: Boolean) {
        subtitleVisible = visible
    }

    fun setFragmentTag(tag: String?) {
        fragmentTag = tag
    }

    init {
        this.listener = listener
    }
}
