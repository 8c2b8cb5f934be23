// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client.notifications.handler

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message

object NotificationHandlerFactory {

    /**
     * A handler that posts one notification per channel; tapping it starts [newMessageIntent] of
     * (messageId, channelType, channelId).
     */
    fun createNotificationHandler(
        context: Context,
        newMessageIntent: (messageId: String, channelType: String, channelId: String) -> Intent,
    ): NotificationHandler = MessagingStyleNotificationHandler(context.applicationContext, newMessageIntent)
}

/**
 * Despite its name, this stub posts a plain title-and-text notification rather than a
 * MessagingStyle one listing the channel's messages, as the SDK's handler does. Each new message
 * replaces the previous one for the same channel.
 */
private class MessagingStyleNotificationHandler(
    private val context: Context,
    private val newMessageIntent: (messageId: String, channelType: String, channelId: String) -> Intent,
) : NotificationHandler {

    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override fun showNotification(channel: Channel, message: Message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Chat messages", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val intent = PendingIntent.getActivity(
            context,
            channel.cid.hashCode(),
            newMessageIntent(message.id, channel.type, channel.id),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(channel.name.ifEmpty { message.user.name })
            .setContentText(message.text)
            .setContentIntent(intent)
            .setAutoCancel(true)
            .build()
        manager.notify(channel.cid.hashCode(), notification)
    }

    override fun dismissChannelNotifications(channelType: String, channelId: String) {
        manager.cancel("$channelType:$channelId".hashCode())
    }

    private companion object {
        const val CHANNEL_ID = "stream_chat_messages"
    }
}
