/*
 * Shows the messages of a ListAdapterBase list as ItemMessageBinding cards. onCreateViewHolder
 * inflates a card and wires its tap once per holder. onBindViewHolder passes the item at that
 * position to the holder's bind, which fills the pinnedBy line with the scheduled time and fills
 * the title and content from HTML.
 */
package com.ixretec.ixretec.ui.messages

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.spinner2.ListAdapterBase
import binding.ItemMessageBinding
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.ixretec.ixretec.util.getFormattedText
import com.chainelsbv.ixretec.geldersepoort.R
import java.text.DateFormat

/**
 * The channel's upcoming (scheduled) message as a card above the journal, with the time it will be
 * published. A tap reports the message.
 */
class UpcomingMessageAdapter(
    context: Context,
    private val onClick: (Message) -> Unit
) : ListAdapterBase<Message, UpcomingMessageAdapter.UpcomingMessageViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingMessageViewHolder {
        val binding = ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = UpcomingMessageViewHolder(binding)
        // The listener is set once per holder, not on each bind, so it looks up the item at tap
        // time through bindingAdapterPosition; a null item sends nothing.
        binding.root.setOnClickListener {
            getItem(holder.bindingAdapterPosition)?.let(onClick)
        }
        return holder
    }

    override fun onBindViewHolder(holder: UpcomingMessageViewHolder, position: Int) {
        getItem(position)?.let(holder::bind)
    }

    class UpcomingMessageViewHolder(private val binding: ItemMessageBinding) : RecyclerView.ViewHolder(binding.root) {

        /** Without a scheduled time the notice line stays empty. */
        fun bind(message: Message) {
            // The pinnedBy line carries the scheduled-time notice here, with the date in medium
            // style and the time in short style, both in the default locale.
            binding.pinnedBy.text = message.scheduledAt?.let {
                itemView.context.getFormattedText(
                    R.string.scheduled_at,
                    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(it)
                )
            }
            binding.title.text = message.title.fromHtmlWithBullets()
            // The HTML is converted first, and trailing whitespace is trimmed from the converted
            // text.
            binding.content.text = HtmlUtils.trimTrailingWhitespace(message.content.fromHtmlWithBullets())
        }
    }
}
