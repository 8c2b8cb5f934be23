/*
 * Renders a chat timeline that mixes ChatMessage items with DateItem separators. getItemViewType
 * maps each item to a ChatMessageViewType ordinal. onCreateViewHolder turns that ordinal back into
 * the enum and inflates the matching binding and holder. onBindViewHolder then dispatches on both
 * the item and the holder class. The three methods must stay in step. For example, a TEXT message
 * marked isMine gives RIGHT_TEXT, which builds a MessageStatusViewHolder, and that holder is the
 * branch that binds it.
 */
package com.ixretec.ixretec.ui.alarm

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixretec.ixretec.api.model.ChatMessage
import com.ixretec.ixretec.api.model.ChatMessage.TypeEnum
import com.ixretec.ixretec.api.utils.ContentComparable
import app.spinner2.DateItem
import app.spinner2.ListAdapterBase
import app.binding.ChatDateBinding
import app.binding.ChatMessageInfoBinding
import app.binding.ChatMessageOnMyWayBinding
import app.binding.ChatMessageRightBinding
import app.binding.ChatMessageTextBinding
import app.binding.IncomingMessageBinding
import java.util.Date

class ChatMessageAdapter(context: Context)
    : ListAdapterBase<ContentComparable, ChatMessageViewHolder<*, *>>(context) {

    /**
     * Ordinals double as RecyclerView view type ids, so a new constant needs a branch in both
     * onCreateViewHolder and getItemViewType.
     */
    enum class ChatMessageViewType {
        LEFT_TEXT,
        RIGHT_TEXT,
        INFO,
        CREATE,
        ONMYWAY,
        DATE
    }

    override fun onBindViewHolder(holder: ChatMessageViewHolder<*, *>, position: Int) {
        // Dispatching on the item and then on the holder lets each holder's bind receive its own
        // item type.
        when (val item = getItem(position)) {
            is ChatMessage -> {
                when (holder) {
                    is ChatMessageViewHolder.TextMessageViewHolder -> holder.bind(item)
                    is ChatMessageViewHolder.IncomingMessageViewHolder -> holder.bind(item)
                    is ChatMessageViewHolder.OnMyWayViewHolder -> holder.bind(item)
                    is ChatMessageViewHolder.ExternalMessageViewHolder -> holder.bind(item)
                    is ChatMessageViewHolder.MessageStatusViewHolder -> holder.bind(item)
                    is ChatMessageViewHolder.DateViewHolder -> Unit
                }
            }
            is DateItem<*> -> {
                when (holder) {
                    is ChatMessageViewHolder.DateViewHolder -> holder.bind(item as DateItem<Date>)
                    else -> Unit
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatMessageViewHolder<*, *> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Indexing values() throws for any view type outside the enum's range.
        return when (ChatMessageViewType.values()[viewType]) {
            ChatMessageViewType.LEFT_TEXT -> {
                // LEFT_TEXT is text not sent by this user.
                ChatMessageViewHolder.ExternalMessageViewHolder(
                        ChatMessageTextBinding.inflate(layoutInflater, parent, false))
            }

            ChatMessageViewType.RIGHT_TEXT -> {
                // RIGHT_TEXT is the user's own text.
                ChatMessageViewHolder.MessageStatusViewHolder(
                        ChatMessageRightBinding.inflate(layoutInflater, parent, false))
            }
            ChatMessageViewType.INFO -> {
                // INFO covers HAS_READ and CLOSED events.
                ChatMessageViewHolder.TextMessageViewHolder(
                        ChatMessageInfoBinding.inflate(layoutInflater, parent, false))
            }
            ChatMessageViewType.CREATE -> {
                ChatMessageViewHolder.IncomingMessageViewHolder(
                        IncomingMessageBinding.inflate(layoutInflater, parent, false))
            }
            ChatMessageViewType.ONMYWAY -> {
                ChatMessageViewHolder.OnMyWayViewHolder(
                        ChatMessageOnMyWayBinding.inflate(layoutInflater, parent, false))
            }
            ChatMessageViewType.DATE -> {
                ChatMessageViewHolder.DateViewHolder(
                        ChatDateBinding.inflate(layoutInflater, parent, false))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is ChatMessage -> {
                when (item.type) {
                    TypeEnum.HAS_READ,
                    TypeEnum.CLOSED -> ChatMessageViewType.INFO.ordinal
                    TypeEnum.CREATE_ALARM -> ChatMessageViewType.CREATE.ordinal
                    TypeEnum.ON_MY_WAY -> ChatMessageViewType.ONMYWAY.ordinal
                    // isMine picks the side, so the same TEXT type can become either of two
                    // layouts.
                    TypeEnum.TEXT -> if (item.isMine) {
                        ChatMessageViewType.RIGHT_TEXT.ordinal
                    } else {
                        ChatMessageViewType.LEFT_TEXT.ordinal
                    }
                }
            }
            else -> ChatMessageViewType.DATE.ordinal
        }
    }
}
