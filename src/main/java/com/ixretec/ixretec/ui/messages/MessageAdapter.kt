/*
 * Shows Message items as rows with a formatted schedule time, an HTML title and the channel's
 * scheduled count. A tap reports only the row's adapter position, and the adapter turns it back
 * into the current item before calling onClick.
 */
package com.ixretec.ixretec.ui.messages

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.spinner2.ListAdapterBase
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.util.HtmlUtils.fromHtmlWithBullets
import com.ixretec.ixretec.util.getFormattedText
import com.chainelsbv.ixretec.geldersepoort.R
import databinding.MessageItemBinding
import java.text.DateFormat

class MessageAdapter(
    context: Context,
    private val onClick: (Message) -> Unit,
) : ListAdapterBase<Message, MessageAdapter.MessageViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The item is looked up when the tap happens, not captured at bind time. If getItem yields
        // null, onClick is not called.
        return MessageViewHolder(view) { position ->
            getItem(position)?.let(onClick)
        }
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        getItem(position)?.let(holder::bind)
    }

    class MessageViewHolder(
        private val binding: MessageItemBinding,
        private val onClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Built once per holder and reused on every bind; it gives a medium date with a short
         * time.
         */
        private val dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)

        init {
            binding.root.setOnClickListener(::onItemClick)
        }

        private fun onItemClick(view: View) {
            onClick(adapterPosition)
        }

        fun bind(message: Message) {
            binding.scheduledAt.text = itemView.context.getFormattedText(
                R.string.scheduled_at,
                dateFormat.format(message.scheduledAt!!)
            )
            binding.title.text = message.title.fromHtmlWithBullets()
            // For example, a scheduledCount of 3 shows as "(3)".
            binding.channelCount.text = "(${message.channel.scheduledCount})"
        }
    }
}
