// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.android.push.firebase

import com.google.firebase.messaging.RemoteMessage
import io.getstream.chat.android.client.ChatClient

object FirebaseMessagingDelegate {

    /**
     * Takes a chat push (data "sender" = "stream.chat") and has the chat client show its notification; any other
     * push is left to the caller (false).
     */
    @JvmStatic
    fun handleRemoteMessage(remoteMessage: RemoteMessage): Boolean {
        val data = remoteMessage.data
        if (data["sender"] != "stream.chat") return false
        val channelType = data["channel_type"] ?: return true
        val channelId = data["channel_id"] ?: return true
        val messageId = data["message_id"] ?: data["id"] ?: return true
        runCatching { ChatClient.instance() }.getOrNull()?.onPushMessage(channelType, channelId, messageId)
        return true
    }
}
