/*
 * Shows chat channels as rows of a RecyclerView and passes a tapped row's channel to the listener
 * given to the constructor. onCreateViewHolder inflates one row binding per holder.
 * onBindViewHolder takes the item at the position from ListAdapterBase and has the holder fill in
 * the company logo, the name rendered from HTML, the last-activity subtitle and the closed flag.
 * The subtitle uses formatSameDayTime, so activity from today shows only a short time, and older
 * activity shows a medium date.
 */
package com.ixretec.ixretec.ui.alarm

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AlarmListItemBinding
import app.spinner2.ListAdapterBase
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.ChatChannelListItem
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.chainelsbv.ixretec.geldersepoort.R
import java.text.DateFormat

class ChatChannelListAdapter(context: Context, private val listListener: ChatChannelListItemCallback) :
    ListAdapterBase<ChatChannelListItem, ChatChannelListAdapter.ChatChannelViewHolder>(context) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatChannelViewHolder {
    // attachToParent is false because RecyclerView adds the row view to the list itself.
    val binding = AlarmListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ChatChannelViewHolder(binding)
  }

  override fun onBindViewHolder(holder: ChatChannelViewHolder, position: Int) {
    val channel = getItem(position)
    holder.bind(channel)
  }

  inner class ChatChannelViewHolder(
    private val binding: AlarmListItemBinding,
  ) : RecyclerView.ViewHolder(binding.root) {
    init {
      // The listener is set once per holder, so it stays in place while the holder is rebound to
      // other channels.
      binding.container.setOnClickListener({ view: View -> onItemClick(this, view) })
    }

    private fun onItemClick(holder: ChatChannelViewHolder, view: View) {
      // The channel is looked up from the holder's position at tap time rather than captured in
      // bind, so a row that has moved reports its current item. NO_POSITION means the holder is
      // being removed or is not laid out, and the tap is then ignored.
      val position = holder.absoluteAdapterPosition
      if (position == RecyclerView.NO_POSITION) return
      val chatChannel = getItem(position)
      listListener.onChannelItemClick(chatChannel)
    }

    fun bind(chatChannel: ChatChannelListItem) {
      Profile.loadCompanyImage(context, chatChannel.company, binding.companyLogo, Profile.Size.SMALL)
      binding.chatName.text = chatChannel.name.fromHtmlWithBullets()
      // A channel with no last activity (the column may be null) shows no subtitle.
      binding.subtitle.text = if (chatChannel.lastActivity == null) null else context.getString(
        R.string.chat_created_at,
        DateUtils.formatSameDayTime(
          chatChannel.lastActivity.time,
          System.currentTimeMillis(),
          DateFormat.MEDIUM,
          DateFormat.SHORT,
        ),
      )
      // Both branches set visibility because holders are reused. Without the hide, a closed
      // channel's flag would remain on a recycled row that now shows an open channel.
      if (chatChannel.isClosed) {
        binding.closedFlag.show()
      } else {
        binding.closedFlag.hide()
      }
    }
  }
}
