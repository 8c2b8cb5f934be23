/*
 * Adds click and long-click callbacks, each receiving the ProfileListItem, on top of
 * ProfileItemClickListener.
 */
package app.spinner2

import com.ixretec.ixretec.adapter.ProfileItemClickListener
import com.ixretec.ixretec.adapter.ProfileListItem

interface ProfileItemListener : ProfileItemClickListener {
    fun onItemClicked(item: ProfileListItem)
    fun onItemLongClicked(item: ProfileListItem)
}
