/*
 * Defines the navigation actions out of the channel list: one opens channel creation for a given
 * chat type, and one opens a channel's message list. The message-list action writes "cid" and
 * "origin" in the layout MessageListFragmentArgs.fromBundle reads, so the two must agree on key
 * names. Both actions are exposed only through the companion factory as NavDirections.
 */
package com.ixretec.ixretec.ui.chat

import android.os.Bundle
import android.os.Parcelable
import com.ixretec.ixretec.api.model.ChatType
import com.chainelsbv.ixretec.geldersepoort.R
import java.io.Serializable
import androidx.navigation.NavDirections

class ChannelListFragmentDirections {
    private class ActionToChannelCreation(
        private val chatType: ChatType,
    ) : NavDirections {
        override val actionId: Int = R.id.action_channelListFragment_to_channelCreationFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // If the chat type fits neither interface, the getter throws, so navigation breaks
                // at the moment the arguments are read.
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
            if (other !is ActionToChannelCreation) return false
            if (this.chatType != other.chatType) return false
            return true
        }

        override fun hashCode(): Int {
            var result = chatType.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionChannelListFragmentToChannelCreationFragment(chatType=$chatType)"
    }

    private class ActionToMessageList(
        private val channelId: String,
        private val origin: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_channelListFragment_to_messageListFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("cid", channelId)
                // A null origin is still stored under the key. MessageListFragmentArgs.fromBundle
                // then finds the key present and yields null, not the "undefined" fallback it uses
                // only when the key is absent.
                result.putString("origin", origin)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToMessageList) return false
            if (this.channelId != other.channelId) return false
            if (this.origin != other.origin) return false
            return true
        }

        override fun hashCode(): Int {
            var result = channelId.hashCode()
            // A null origin contributes 0: with a channelId hash of 7 and no origin, the result is
            // 31 * 7 + 0 = 217.
            result = 31 * result + (origin?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "ActionChannelListFragmentToMessageListFragment(cid=$channelId, origin=$origin)"
    }

    companion object Factory {
        fun actionToCreation(chatType: ChatType): NavDirections =
            ActionToChannelCreation(chatType = chatType)

        /**
         * origin may be null, but channelId may not, since the receiving args class throws on a
         * missing or null "cid".
         */
        fun actionToMessages(channelId: String, origin: String?): NavDirections =
            ActionToMessageList(channelId = channelId, origin = origin)
    }
}
