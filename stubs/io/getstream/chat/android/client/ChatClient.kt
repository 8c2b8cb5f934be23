// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.client

import android.content.Context
import io.getstream.chat.android.client.call.Call
import io.getstream.chat.android.client.call.StateCall
import io.getstream.chat.android.client.channel.ChannelClient
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.ChannelMute
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.notifications.handler.NotificationConfig
import io.getstream.chat.android.client.notifications.handler.NotificationHandler
import io.getstream.chat.android.client.plugin.factory.PluginFactory
import io.getstream.chat.android.client.token.TokenProvider
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

/**
 * The chat client, one connection to the [ChatServer] of this process (channels, their members and messages,
 * read marks). A channel comes into being when it is first watched, with the connected user as its creator and
 * first member, unless the app's server made it before. Mutes and flags are kept by the client.
 */
class ChatClient private constructor(
    val apiKey: String,
    internal val appContext: Context,
    internal val plugins: List<PluginFactory>,
    internal val notificationConfig: NotificationConfig,
    internal val notificationHandler: NotificationHandler?,
    internal val logLevel: ChatLogLevel,
) {
    internal val user = MutableStateFlow<User?>(null)

    /** Channels by cid, as the server keeps them; [ownCapabilities][Channel.ownCapabilities] are added when read. */
    private val channels = ChatServer.channels

    internal val channelMutes = MutableStateFlow<List<ChannelMute>>(emptyList())

    internal val flaggedMessageIds = MutableStateFlow<Set<String>>(emptySet())

    /** Messages of others in the connected user's channels, not deleted, after the user last read their channel. */
    internal val totalUnreadCount: StateFlow<Int> = combine(user, channels, ChatServer.lastRead) { viewer, all, read ->
        if (viewer == null) 0 else all.values
            .filter { channel -> channel.members.any { it.user.id == viewer.id } }
            .sumOf { channel ->
                val readAt = read[viewer.id]?.get(channel.cid)
                channel.messages.count { it.user.id != viewer.id && it.deletedAt == null && (readAt == null || it.createdAt?.after(readAt) == true) }
            }
    }.stateIn(CoroutineScope(Dispatchers.Unconfined), SharingStarted.Eagerly, 0)

    /**
     * Connects [user] with a chat [token]; a different user must be disconnected first.
     */
    fun connectUser(user: User, token: String): Call<ConnectionData> = StateCall { connect(user, token) }

    /** Connects [user] with the token [tokenProvider] loads. */
    fun connectUser(user: User, tokenProvider: TokenProvider): Call<ConnectionData> = StateCall { connect(user, tokenProvider.loadToken()) }

    private fun connect(user: User, token: String): ConnectionData {
        require(token.isNotBlank()) { "The chat token is empty" }
        val current = this.user.value
        check(current == null || current.id == user.id) { "User ${current?.id} is already connected; disconnect first" }
        ChatServer.upsertUser(user)
        ChatServer.connected(this)
        this.user.value = user
        return ConnectionData(user, UUID.randomUUID().toString())
    }

    /**
     * Disconnects the current user; with [flushPersistence] the chat state kept in this process is dropped too.
     */
    fun disconnect(flushPersistence: Boolean): Call<Unit> = StateCall {
        user.value = null
        if (flushPersistence) {
            channelMutes.value = emptyList()
            flaggedMessageIds.value = emptySet()
        }
    }

    fun getCurrentUser(): User? = user.value

    /** Controller of channel [cid] ("type:id"). */
    fun channel(cid: String): ChannelClient = ChannelClient(cid, this)

    /** Removes the notifications of channel [channelType]:[channelId]. */
    fun dismissChannelNotifications(channelType: String, channelId: String) {
        notificationHandler?.dismissChannelNotifications(channelType, channelId)
    }

    // region chat state of this process

    /**
     * A push told of message [messageId] in channel [channelType]:[channelId]: its notification is shown when a
     * user is connected, the channel is not muted and the message is known here.
     */
    internal fun onPushMessage(channelType: String, channelId: String, messageId: String) {
        val viewer = user.value ?: return
        val cid = "$channelType:$channelId"
        if (channelMutes.value.any { it.channel.cid == cid }) return
        val channel = getChannel(cid) ?: return
        val message = channel.messages.firstOrNull { it.id == messageId && it.user.id != viewer.id } ?: return
        notificationHandler?.showNotification(channel, message)
    }

    /** Channel [cid] as the connected user sees it; a channel watched for the first time is created. */
    internal fun watchChannel(cid: String): Flow<Channel?> {
        val current = user.value
        if (current != null && cid !in channels.value) ChatServer.createChannel(cid, current.id, emptyList(), "", emptyMap())
        return combine(channels, user) { all, viewer -> all[cid]?.let { withCapabilities(it, viewer) } }
    }

    /** All channels as the connected user sees them. */
    internal fun channelList(): Flow<List<Channel>> = combine(channels, user) { all, viewer -> all.values.map { withCapabilities(it, viewer) } }

    internal fun getChannel(cid: String): Channel? = channels.value[cid]?.let { withCapabilities(it, user.value) }

    internal fun sendMessage(cid: String, message: Message): Message {
        val sender = checkNotNull(user.value) { "No user connected" }
        val now = Date()
        val sent = message.copy(
            id = message.id.ifEmpty { UUID.randomUUID().toString() },
            cid = cid,
            user = ChatServer.user(sender.id),
            createdAt = now,
            createdLocallyAt = now,
            attachments = message.attachments.map { attachment ->
                val file = attachment.upload
                if (file == null) attachment else attachment.copy(
                    name = attachment.name ?: file.name,
                    assetUrl = file.toURI().toString(),
                    upload = null,
                    uploadState = null,
                )
            }.toMutableList(),
        )
        updateChannel(cid) { it.copy(messages = it.messages + sent, lastMessageAt = now) }
        markRead(cid)
        return sent
    }

    internal fun updateMessage(message: Message): Message {
        val updated = message.copy(updatedAt = Date())
        updateChannel(message.cid) { channel -> channel.copy(messages = channel.messages.map { if (it.id == message.id) updated else it }) }
        return updated
    }

    internal fun deleteMessage(cid: String, messageId: String) {
        updateChannel(cid) { channel ->
            channel.copy(messages = channel.messages.map { if (it.id == messageId) it.copy(deletedAt = Date(), text = "", attachments = mutableListOf()) else it })
        }
    }

    internal fun flagMessage(messageId: String) {
        flaggedMessageIds.update { it + messageId }
    }

    internal fun markRead(cid: String) {
        user.value?.let { ChatServer.markRead(it.id, cid) }
    }

    internal fun muteChannel(cid: String) {
        val muter = checkNotNull(user.value) { "No user connected" }
        val channel = getChannel(cid) ?: return
        channelMutes.update { mutes -> mutes.filterNot { it.channel.cid == cid } + ChannelMute(muter, channel) }
    }

    internal fun unmuteChannel(cid: String) {
        channelMutes.update { mutes -> mutes.filterNot { it.channel.cid == cid } }
    }

    internal fun deleteChannel(cid: String) {
        channels.update { it - cid }
        unmuteChannel(cid)
    }

    internal fun removeMembers(cid: String, userIds: List<String>) = ChatServer.removeMembers(cid, userIds)

    private fun updateChannel(cid: String, change: (Channel) -> Channel) = ChatServer.update(cid, change)

    private fun withCapabilities(channel: Channel, viewer: User?): Channel {
        val member = channel.members.firstOrNull { it.user.id == viewer?.id }
        val capabilities = when {
            member == null -> emptySet()
            channel.createdBy.id == member.user.id -> MEMBER_CAPABILITIES + MODERATOR_CAPABILITIES + "delete-channel"
            member.channelRole == "channel_moderator" -> MEMBER_CAPABILITIES + MODERATOR_CAPABILITIES
            else -> MEMBER_CAPABILITIES
        }
        return channel.copy(ownCapabilities = capabilities)
    }

    // endregion

    /** The connected [user] and the id of this connection. */
    data class ConnectionData(val user: User, val connectionId: String)

    /**
     * Builds the client of [apiKey]; [build] makes it the one [instance].
     */
    class Builder(private val apiKey: String, context: Context) {
        private val appContext = context.applicationContext ?: context
        private val plugins = mutableListOf<PluginFactory>()
        private var notificationConfig = NotificationConfig()
        private var notificationHandler: NotificationHandler? = null
        private var logLevel = ChatLogLevel.NOTHING

        fun withPlugin(pluginFactory: PluginFactory): Builder = apply { plugins += pluginFactory }

        fun notifications(notificationConfig: NotificationConfig, notificationsHandler: NotificationHandler): Builder = apply {
            this.notificationConfig = notificationConfig
            this.notificationHandler = notificationsHandler
        }

        fun logLevel(level: ChatLogLevel): Builder = apply { logLevel = level }

        fun build(): ChatClient = ChatClient(apiKey, appContext, plugins.toList(), notificationConfig, notificationHandler, logLevel)
            .also { instance = it }
    }

    companion object {
        private val MEMBER_CAPABILITIES = setOf(
            "send-message", "upload-file", "leave-channel", "mute-channel", "flag-message",
            "update-own-message", "delete-own-message",
        )
        private val MODERATOR_CAPABILITIES = setOf("update-channel", "update-channel-members")

        @Volatile
        private var instance: ChatClient? = null

        /** The client the last [Builder.build] made. */
        fun instance(): ChatClient = checkNotNull(instance) { "ChatClient.Builder.build() must be called before ChatClient.instance()" }
    }
}
