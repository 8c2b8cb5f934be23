/*
 * Supplies the navigation directions that leave the channel-creation screen. One reopens the same
 * screen with a chat type, and one goes to group-chat naming with no arguments. The typed action
 * packs its chat type into a Bundle when the navigator asks for arguments. It compares by that
 * value, so two self-actions with the same type are equal.
 */
package com.ixretec.ixretec.ui.chat

import android.os.Bundle
import android.os.Parcelable
import com.ixretec.ixretec.api.model.ChatType
import com.chainelsbv.ixretec.geldersepoort.R
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ChannelCreationFragmentDirections {
    /**
     * Defaults to ChatType.DM, though actionToSelf always passes a type explicitly.
     */
    private class ChannelCreationSelfAction(
        private val chatType: ChatType = ChatType.DM,
    ) : NavDirections {
        override val actionId: Int = R.id.action_channelCreationFragment_self
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type check runs on each read of arguments, and a Parcelable type wins over
                // Serializable if both apply.
                if (Parcelable::class.java.isAssignableFrom(ChatType::class.java)) {
                    val obj = chatType as Parcelable
                    result.putParcelable("chatType", obj)
                } else if (Serializable::class.java.isAssignableFrom(ChatType::class.java)) {
                    val obj = chatType as Serializable
                    result.putSerializable("chatType", obj)
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChannelCreationSelfAction) return false
            if (this.chatType != other.chatType) return false
            return true
        }

        override fun hashCode(): Int {
            var result = chatType.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionChannelCreationFragmentSelf(chatType=$chatType)"
    }

    companion object Factory {
        fun actionToSelf(chatType: ChatType): NavDirections = ChannelCreationSelfAction(chatType = chatType)

        fun actionToNamingGroupChat(): NavDirections =
            ActionOnlyNavDirections(R.id.action_channelCreationFragment_to_namingGroupChatFragment)
    }
}
