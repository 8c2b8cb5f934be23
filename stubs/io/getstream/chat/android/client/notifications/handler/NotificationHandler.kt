// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.notifications.handler

import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message

/**
 * Shows the notification of a new chat message and removes those of a channel.
 */
interface NotificationHandler {
    fun showNotification(channel: Channel, message: Message)

    fun dismissChannelNotifications(channelType: String, channelId: String)
}
