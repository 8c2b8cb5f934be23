/*
 * Shows Channel items as tiles through a diffing ListAdapter, which matches items by id. Each item
 * gets one of three layouts, and all three are wrapped in the same ChannelViewHolder, with null
 * for any view a layout lacks. In form mode the highlight follows the id stored by
 * setSelectedChannel; otherwise it follows each channel's own isSelected flag.
 */
package com.ixretec.ixretec.ui.messages

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChannelItemBinding
import app.binding.ChannelItemFormBinding
import app.binding.ChannelItemSystemBinding
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.Channel
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * The channels of a community as tiles: the journal's channel slider (system channels such as the
 * personal timeline get their own tile) or, with [forForm], the channel step of the message form.
 * A tap reports the channel and its position. The slider marks the channel the timeline shows
 * (its selected flag); the form marks the one set with [setSelectedChannel].
 */
class ChannelAdapter(
    private val context: Context,
    private val onChannelClick: (channel: Channel, position: Int) -> Unit,
    private val forForm: Boolean = false
) : ListAdapter<Channel, ChannelAdapter.ChannelViewHolder>(DIFF) {

    /**
     * Read only in form mode; null means that no tile is highlighted.
     */
    private var selectedChannelId: String? = null

    fun setItems(items: List<Channel>) {
        // The new list is diffed against the current one, so only changed tiles are rebound.
        submitList(items)
    }

    fun setSelectedChannel(channel: Channel?) {
        selectedChannelId = channel?.id
        // The selected id is not part of the diff comparison, so every tile is rebound to move the
        // highlight.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = when {
        // forForm is checked first, so in the form even a system channel gets the form tile.
        forForm -> TYPE_FORM
        getItem(position).isSystem -> TYPE_SYSTEM
        else -> TYPE_CHANNEL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val inflater = LayoutInflater.from(context)
        // Form tiles have neither a badge nor an icon, system tiles have both, and ordinary tiles
        // have only a badge.
        val holder = when (viewType) {
            TYPE_FORM -> ChannelItemFormBinding.inflate(inflater, parent, false)
                .let { ChannelViewHolder(it.root, it.name, it.image, it.activeLine, null, null) }
            TYPE_SYSTEM -> ChannelItemSystemBinding.inflate(inflater, parent, false)
                .let { ChannelViewHolder(it.root, it.name, it.image, it.activeLine, it.counterBadge, it.icon) }
            else -> ChannelItemBinding.inflate(inflater, parent, false)
                .let { ChannelViewHolder(it.root, it.name, it.image, it.activeLine, it.counterBadge, null) }
        }
        holder.itemView.setOnClickListener {
            // The position is read at tap time, so a moved tile reports where it is now;
            // NO_POSITION during a pending update or removal is ignored.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onChannelClick(getItem(position), position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = getItem(position)
        // A channel with a null name shows empty text.
        holder.name.text = (channel.name ?: "").fromHtmlWithBullets()
        // The "mytimeline" channel gets the mail drawable, and system tiles draw it in their icon
        // view instead of the image.
        val iconRes = if (channel.id == "mytimeline") R.drawable.sc_mail else R.drawable.sc_channel
        (holder.icon ?: holder.image).setImageResource(iconRes)
        val selected = if (forForm) channel.id == selectedChannelId else channel.isSelected
        if (selected) holder.activeLine.show() else holder.activeLine.hide()
        // Also sets the view's selected state, so state-dependent drawables in the tile follow the
        // highlight.
        holder.itemView.isSelected = selected
        // The counter badge is always hidden.
        holder.counterBadge?.hide()
    }

    /**
     * name, image and activeLine are present in all three layouts; counterBadge and icon are null
     * in some.
     */
    class ChannelViewHolder(
        itemView: View,
        val name: TextView,
        val image: ImageView,
        val activeLine: View,
        val counterBadge: TextView?,
        val icon: ImageView?
    ) : RecyclerView.ViewHolder(itemView)

    private companion object {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        const val TYPE_CHANNEL = 0
        const val TYPE_SYSTEM = 1
        const val TYPE_FORM = 2

        val DIFF = object : DiffUtil.ItemCallback<Channel>() {
            // A changed id counts as a different item. A change in name, isSelected or isSystem
            // causes a rebind; a change in any other field does not.
            override fun areItemsTheSame(oldItem: Channel, newItem: Channel) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Channel, newItem: Channel) =
                oldItem.name == newItem.name && oldItem.isSelected == newItem.isSelected &&
                    oldItem.isSystem == newItem.isSystem
        }
    }
}
