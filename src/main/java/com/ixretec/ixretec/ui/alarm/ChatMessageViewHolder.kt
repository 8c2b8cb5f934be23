/*
 * Sealed family of RecyclerView holders for the rows of a chat. There is one subclass for each row
 * kind: date separator, message with company and user name, incoming message, own message with
 * send status, on-my-way notice, and info message. The base class keeps the binding and three
 * DateFormat instances for short time, medium date, and medium date with short time. The caller
 * picks the subclass that matches the row and calls that subclass's own bind, which writes text,
 * formatted times and the company logo into the views.
 */
package com.ixretec.ixretec.ui.alarm

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.ChatDateBinding
import app.binding.ChatMessageInfoBinding
import app.binding.ChatMessageOnMyWayBinding
import app.binding.ChatMessageRightBinding
import app.binding.ChatMessageTextBinding
import app.binding.IncomingMessageBinding
import app.spinner2.DateItem
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.ChatMessage
import com.ixretec.ixretec.api.utils.ContentComparable
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.chainelsbv.ixretec.geldersepoort.R
import java.text.DateFormat
import java.util.Date

/**
 * The private constructor lets only the nested classes extend it. Type names the kind of item each
 * holder shows, while each bind takes that concrete type directly.
 */
public sealed class ChatMessageViewHolder<Binding : ViewBinding, Type : ContentComparable>
    private constructor(public val binding: Binding) : RecyclerView.ViewHolder(binding.root) {
  /**
   * Each holder builds its own formatters from the default locale in effect when the holder is
   * created.
   */
  public val timeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

  private val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)

  public val dateTimeFormat: DateFormat =
      DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)

  internal class DateViewHolder(
    binding: ChatDateBinding,
  ) : ChatMessageViewHolder<ChatDateBinding, DateItem<Date>>(binding) {
    public fun bind(chatMessage: DateItem<Date>) {
      // The separator shows a medium date followed by a short time, not the date alone.
      binding.textMessage.text = dateTimeFormat.format(chatMessage.value)
    }
  }

  public class ExternalMessageViewHolder(binding: ChatMessageTextBinding) :
      ChatMessageViewHolder<ChatMessageTextBinding, ChatMessage>(binding) {
    public fun bind(chatMessage: ChatMessage) {
      Profile.loadCompanyImage(
          itemView.context,
          chatMessage.company,
          binding.companyLogo,
          Profile.Size.MEDIUM,
      )
      binding.companyName.text = chatMessage.company.name.fromHtmlWithBullets()
      binding.userName.text = chatMessage.account.name.fromHtmlWithBullets()
      // Only the time of day is shown here, whereas IncomingMessageViewHolder shows date and time.
      binding.createdAt.text = timeFormat.format(chatMessage.createdAt)
      binding.textMessage.text = chatMessage.message.fromHtmlWithBullets()
    }
  }

  public class IncomingMessageViewHolder(binding: IncomingMessageBinding) :
      ChatMessageViewHolder<IncomingMessageBinding, ChatMessage>(binding) {
    public fun bind(chatMessage: ChatMessage) {
      Profile.loadCompanyImage(itemView.context, chatMessage.company, binding.companyLogo, Profile.Size.MEDIUM)
      // DateFormat.format accepts epoch milliseconds as a Number as well as a Date, so passing
      // createdAt.time gives the same text as passing createdAt.
      binding.createdAt.text = dateTimeFormat.format(chatMessage.createdAt.time)
      binding.messageText.text = chatMessage.message.fromHtmlWithBullets()
    }
  }

  public class MessageStatusViewHolder(binding: ChatMessageRightBinding) :
      ChatMessageViewHolder<ChatMessageRightBinding, ChatMessage>(binding) {
    public fun bind(chatMessage: ChatMessage) {
      binding.textMessage.text = chatMessage.message.fromHtmlWithBullets()
      binding.createdAt.text = timeFormat.format(chatMessage.createdAt)
      // The two indicators reflect the send state. SENDING shows only the spinner, FAILED shows
      // only the error mark, and SENT shows neither. Any other status changes neither indicator
      // and leaves whatever an earlier bind set.
      when (chatMessage.status) {
        ChatMessage.StatusEnum.SENDING -> {
          binding.errorSending.hide()
          binding.progressSending.show()
        }
        ChatMessage.StatusEnum.FAILED -> {
          binding.errorSending.show()
          binding.progressSending.hide()
        }
        ChatMessage.StatusEnum.SENT -> {
          binding.progressSending.hide()
          binding.errorSending.hide()
        }
        else -> {}
      }
    }
  }

  public class OnMyWayViewHolder(binding: ChatMessageOnMyWayBinding) :
      ChatMessageViewHolder<ChatMessageOnMyWayBinding, ChatMessage>(binding) {
    public fun bind(chatMessage: ChatMessage) {
      // The row text comes from a string template filled with the sender's name and the message's
      // short time; the message body itself is not shown.
      binding.textMessage.text = itemView.context.getString(
        R.string.chat_message_onmyway,
        chatMessage.account.name.fromHtmlWithBullets(),
        timeFormat.format(chatMessage.createdAt),
      )
    }
  }

  public class TextMessageViewHolder(binding: ChatMessageInfoBinding) :
      ChatMessageViewHolder<ChatMessageInfoBinding, ChatMessage>(binding) {
    public fun bind(chatMessage: ChatMessage) {
      // CLOSED and HAS_READ rows replace the message body with a template naming the account and
      // the time. Every other type shows the body rendered from HTML.
      when (chatMessage.type) {
        ChatMessage.TypeEnum.CLOSED -> {
          val time = timeFormat.format(chatMessage.createdAt.time)
          binding.messageText.text = itemView.context.getString(
            R.string.chat_message_closedby,
            chatMessage.account.name.fromHtmlWithBullets(),
            time,
          )
        }
        ChatMessage.TypeEnum.HAS_READ -> {
          val time = timeFormat.format(chatMessage.createdAt.time)
          binding.messageText.text = itemView.context.getString(
            R.string.chat_message_read_by,
            chatMessage.account.name.fromHtmlWithBullets(),
            time,
          )
        }
        else -> binding.messageText.text = chatMessage.message.fromHtmlWithBullets()
      }
    }
  }
}
