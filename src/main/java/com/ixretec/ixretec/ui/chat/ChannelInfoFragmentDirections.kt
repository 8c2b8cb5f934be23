/*
 * Holds the three navigation actions that leave the channel-info screen: adding group members,
 * editing the group name and listing the members. Each action is a private class built only
 * through the companion factory, so callers see just NavDirections. All three put the channel id
 * under "cid". Only the add-members action also carries the chat type, stored under "chatType" in
 * the same way ChannelInfoFragmentArgs reads it back. The arguments Bundle is built fresh on each
 * read, so changes made to a returned Bundle do not reach later reads.
 */
package com.ixretec.ixretec.ui.chat

import android.os.Bundle
import android.os.Parcelable
import com.ixretec.ixretec.api.model.ChatType
import com.chainelsbv.ixretec.geldersepoort.R
import java.io.Serializable
import androidx.navigation.NavDirections

class ChannelInfoFragmentDirections {
    /**
     * Carries both the channel and its chat type, so equality needs both to match.
     */
    private class ActionToAddChatGroupMember(
        private val channelId: String,
        private val chatType: ChatType,
    ) : NavDirections {
        override val actionId: Int = R.id.action_channelInfoFragment_to_addChatGroupMemberFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("cid", channelId)
                // Prefers Parcelable and falls back to Serializable. If the type is neither, it
                // throws UnsupportedOperationException, so the failure surfaces when the navigator
                // reads the arguments and not when the action is built.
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
            if (other !is ActionToAddChatGroupMember) return false
            if (this.channelId != other.channelId) return false
            if (this.chatType != other.chatType) return false
            return true
        }

        override fun hashCode(): Int {
            var result = channelId.hashCode()
            result = 31 * result + (chatType.hashCode())
            return result
        }

        override fun toString(): String =
            "ActionChannelInfoFragmentToAddChatGroupMemberFragment(cid=$channelId, chatType=$chatType)"
    }

    /**
     * Unlike the add-members action, only the channel id travels, so the target screen gets no
     * chat type in its arguments.
     */
    private class ActionToEditNameGroupChat(
        private val channelId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_channelInfoFragment_to_editNameGroupChatFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("cid", channelId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToEditNameGroupChat) return false
            if (this.channelId != other.channelId) return false
            return true
        }

        /**
         * Single-field hash equal to channelId.hashCode(), matching equals, which compares only
         * the id.
         */
        override fun hashCode(): Int {
            var result = channelId.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionChannelInfoFragmentToEditNameGroupChatFragment(cid=$channelId)"
    }

    /**
     * Same shape as the edit-name action, differing only in the action id it resolves to.
     */
    private class ActionToGroupChatMembers(
        private val channelId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_channelInfoFragment_to_groupChatMembersFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("cid", channelId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToGroupChatMembers) return false
            if (this.channelId != other.channelId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = channelId.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionChannelInfoFragmentToGroupChatMembersFragment(cid=$channelId)"
    }

    /**
     * Each method wraps its arguments in a new action object, so two calls with equal arguments
     * give equal but not identical directions.
     */
    companion object Factory {
        fun actionToAddMembers(channelId: String, chatType: ChatType): NavDirections =
            ActionToAddChatGroupMember(channelId = channelId, chatType = chatType)

        fun actionToEditName(channelId: String): NavDirections =
            ActionToEditNameGroupChat(channelId = channelId)

        fun actionToMembers(channelId: String): NavDirections =
            ActionToGroupChatMembers(channelId = channelId)
    }
}
