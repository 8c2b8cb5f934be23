/*
 * Provides the single navigation action from the message list to a channel's info screen, carrying
 * the channel id and chat type. Its Bundle layout, "cid" as a String and "chatType" as Parcelable
 * or Serializable, is what ChannelInfoFragmentArgs.fromBundle expects, so both sides must change
 * together. The action is created only through actionToChannelInfo and compared by both fields.
 */
package com.ixretec.ixretec.ui.chat

import android.os.Bundle
import android.os.Parcelable
import com.ixretec.ixretec.api.model.ChatType
import com.chainelsbv.ixretec.geldersepoort.R
import java.io.Serializable
import androidx.navigation.NavDirections

class MessageListFragmentDirections {
    private class ActionToChannelInfo(
        private val channelId: String,
        private val chatType: ChatType,
    ) : NavDirections {
        override val actionId: Int = R.id.action_messageListFragment_to_channelInfoFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("cid", channelId)
                // The getter rebuilds the Bundle on every read. It throws
                // UnsupportedOperationException if ChatType is neither Parcelable nor
                // Serializable, so the error appears when navigation consumes the arguments.
                if (Parcelable::class.java.isAssignableFrom(ChatType::class.java)) {
                    val obj = chatType as Parcelable
                    result.putParcelable("chatType", obj)
                } else if (Serializable::class.java.isAssignableFrom(ChatType::class.java)) {
                    val obj = chatType as Serializable
                    result.putSerializable("chatType", obj)
                } else {
                    throw UnsupportedOperationException(ChatType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToChannelInfo) return false
            if (this.channelId != other.channelId) return false
            if (this.chatType != other.chatType) return false
            return true
        }

        override fun hashCode(): Int {
            var result = channelId.hashCode()
            // Example: a channelId hash of 3 and a chatType hash of 4 give 31 * 3 + 4 = 97.
            result = 31 * result + (chatType.hashCode())
            return result
        }

        override fun toString(): String =
            "ActionMessageListFragmentToChannelInfoFragment(cid=$channelId, chatType=$chatType)"
    }

    companion object Factory {
        fun actionToChannelInfo(channelId: String, chatType: ChatType): NavDirections =
            ActionToChannelInfo(channelId = channelId, chatType = chatType)
    }
}
