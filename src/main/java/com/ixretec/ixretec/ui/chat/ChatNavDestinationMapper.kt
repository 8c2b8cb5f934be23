/*
 * Turns a destination change into an analytics screen event by matching the destination id and
 * copying selected arguments, such as "cid" and "origin", into the event's Bundle. A null
 * arguments Bundle does not suppress the event. Every extracted value becomes null, and the event
 * is still built with those nulls.
 */
package com.ixretec.ixretec.ui.chat

import analytics.ScreenEvent as Encoder
import android.os.Bundle
import androidx.core.os.bundleOf
import com.ixretec.ixretec.api.model.ChatType
import com.chainelsbv.ixretec.geldersepoort.R
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import navigation.analytics.ScreenEventProvider

/** Builds the analytics screen event for each chat destination; other destinations yield null. */
class ChatNavDestinationMapper : ScreenEventProvider {
    override fun createEvent(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ): Encoder? {
        var event: Encoder? = null
        when (destination.id) {
            R.id.addChatGroupMemberFragment -> {
                val channelId = arguments?.getString("cid")
                val chatType = arguments?.getString("chat_type") as ChatType?
                event = Encoder("chat_add_members",
                    "chat_view_add_members",
                    bundleOf("item_id" to channelId, "chatType" to chatType?.value))
            }
            R.id.channelCreationFragment -> {
                val chatType = arguments?.getString("chat_type") as ChatType?
                event = Encoder("chat_new_chat",
                    "chat_new_chat",
                    bundleOf("chat_type" to chatType?.value))
            }
            // Channel info records only the channel id, even though its screen arguments also
            // include a chat type.
            R.id.channelInfoFragment -> {
                val channelId = arguments?.getString("cid")
                event = Encoder("chat_channel_info_members",
                    "chat_view_channel_info_members",
                    bundleOf("item_id" to channelId))
            }
            // The channel list reads only origin, so its events carry no channel id.
            R.id.channelListFragment -> {
                val origin = arguments?.getString("origin")
                event = Encoder("chat_channel_list",
                    "chat_view_channel_list",
                    bundleOf("origin" to origin))
            }
            // The edit screen event carries only the channel id under "item_id", like the
            // channel-info event.
            R.id.editNameGroupChatFragment -> {
                val channelId = arguments?.getString("cid")
                event = Encoder("chat_view_edit",
                    "chat_view_edit_channel",
                    bundleOf("item_id" to channelId))
            }
            // Carries both the channel id and the origin, the same pair ActionToMessageList writes
            // under "cid" and "origin".
            R.id.messageListFragment -> {
                val channelId = arguments?.getString("cid")
                val origin = arguments?.getString("origin")
                event = Encoder("chat_channel",
                    "chat_view_channel",
                    bundleOf("item_id" to channelId, "origin" to origin))
            }
        }
        return event
    }
}
