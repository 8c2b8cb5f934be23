// Stand-in for the Stream Chat service (the chat server, not served here): the chat of this process.
package io.getstream.chat.android.client

import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The chat server: users, channels with their members, roles and messages, and when each user last read each
 * channel. Every [ChatClient] of the process talks to it, so a message one signed-in user sends is the one another
 * reads. The app's own server creates and changes channels here (through its server-side calls), as the API
 * stand-in does.
 */
object ChatServer {

    internal val channels = MutableStateFlow<Map<String, Channel>>(emptyMap())

    /** When each user (by id) last read each channel (by cid). */
    internal val lastRead = MutableStateFlow<Map<String, Map<String, Date>>>(emptyMap())

    private val users = HashMap<String, User>()

    /** The clients that connected a user; a reset drops their connections. */
    private val clients = java.util.Collections.newSetFromMap(java.util.WeakHashMap<ChatClient, Boolean>())

    /** Drops all connections, users, channels and read marks. */
    fun reset() {
        synchronized(clients) {
            clients.forEach { it.user.value = null }
            clients.clear()
        }
        synchronized(users) { users.clear() }
        channels.value = emptyMap()
        lastRead.value = emptyMap()
    }

    /** Creates or updates [user]; a name or image left empty keeps the one the user has. */
    fun upsertUser(user: User) {
        synchronized(users) {
            val known = users[user.id]
            users[user.id] = if (known == null) user else user.copy(name = user.name.ifEmpty { known.name }, image = user.image.ifEmpty { known.image })
        }
    }

    internal fun connected(client: ChatClient) = synchronized(clients) { clients += client }

    /** The server's record of user [id] (with the name and image it was given), or a bare user of that id. */
    internal fun user(id: String): User = synchronized(users) { users[id] } ?: User(id = id)

    /**
     * Creates channel [cid] ("type:id") by [createdById] with the users [memberIds] (the creator among them),
     * [name] and the app's own fields [extraData]; an existing channel is kept.
     */
    fun createChannel(cid: String, createdById: String, memberIds: List<String>, name: String, extraData: Map<String, Any>) {
        val (type, id) = cid.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        val members = (listOf(createdById) + memberIds).distinct().map { Member(user(it), "channel_member") }
        channels.update {
            if (cid in it) it else it + (cid to Channel(cid = cid, id = id, type = type, name = name, createdBy = user(createdById),
                createdAt = Date(), members = members, extraData = extraData.toMutableMap()))
        }
    }

    /** Renames channel [cid]. */
    fun renameChannel(cid: String, name: String) = update(cid) { it.copy(name = name) }

    /** Adds the users [userIds] to channel [cid] as members. */
    fun addMembers(cid: String, userIds: List<String>) = update(cid) { channel ->
        channel.copy(members = channel.members + userIds.filter { id -> channel.members.none { it.user.id == id } }.map { Member(user(it), "channel_member") })
    }

    fun removeMembers(cid: String, userIds: List<String>) = update(cid) { channel ->
        channel.copy(members = channel.members.filterNot { it.user.id in userIds })
    }

    /** Gives the member [userId] of channel [cid] the channel role [role] ("channel_member", "channel_moderator"). */
    fun setRole(cid: String, userId: String, role: String) = update(cid) { channel ->
        channel.copy(members = channel.members.map { if (it.user.id == userId) it.copy(channelRole = role) else it })
    }

    /** Adds [message], written by [message]'s user, to channel [cid] as sent at [at]. */
    fun addMessage(cid: String, message: Message, at: Date = Date()) = update(cid) {
        it.copy(messages = it.messages + message.copy(cid = cid, user = user(message.user.id).takeIf { u -> u.name.isNotEmpty() } ?: message.user,
            createdAt = message.createdAt ?: at), lastMessageAt = at)
    }

    internal fun markRead(userId: String, cid: String) {
        lastRead.update { it + (userId to it[userId].orEmpty() + (cid to Date())) }
    }

    internal fun update(cid: String, change: (Channel) -> Channel) {
        channels.update { all -> all[cid]?.let { all + (cid to change(it)) } ?: all }
    }
}
