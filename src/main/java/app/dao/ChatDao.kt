/*
 * Reads and writes chat channels and their messages in Room, and the channel queries only see
 * channels whose status is ACTIVE. A channel list is replaced by deleting the channels of group
 * 'N' and inserting the new list in one transaction. The on-my-way accounts of a channel live as a
 * JSON array in one column: addOnMyWayAccount reads the channel, appends an account and writes the
 * serialized list back through updateOnMyWay, while clearOnMyWay resets the column to an empty
 * array.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters
import androidx.room.Update
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.ChatChannel
import com.ixretec.ixretec.api.model.ChatChannelListItem
import com.ixretec.ixretec.api.model.ChatMessage
import com.ixretec.ixretec.api.utils.ConfiguredGsonBuilder

@Dao
@TypeConverters(ApiJsonConverter::class)
abstract class ChatDao {

    @Query("SELECT * FROM ChatChannel WHERE status = 'ACTIVE' AND id = :id LIMIT 1")
    abstract fun observeChannel(id: String): LiveData<ChatChannel>

    /**
     * Returns null both when no channel has this id and when its status is not ACTIVE.
     */
    @Query("SELECT * FROM ChatChannel where status = 'ACTIVE' AND id = :id LIMIT 1")
    abstract suspend fun getChannelById(id: String): ChatChannel?

    @Query("SELECT * FROM ChatChannel WHERE status = 'ACTIVE' ORDER BY channel_group,last_timestamp DESC ")
    abstract fun observeChannelList(): LiveData<List<ChatChannelListItem>>

    @Query("SELECT * FROM ChatMessage WHERE chat_channel_id = :channelId ORDER BY timestamp DESC ")
    abstract fun observeMessages(channelId: String): LiveData<List<ChatMessage>>

    /**
     * Only channels of group 'N' are removed, so replaceChannels keeps the channels of every other
     * group.
     */
    @Query("DELETE FROM ChatChannel WHERE channel_group = 'N'")
    abstract fun clearChannels()

    @Query("UPDATE ChatChannel SET on_my_way =:onMyWay WHERE id = :chatId")
    abstract suspend fun updateOnMyWay(chatId: String, onMyWay: String)

    @Query("UPDATE ChatChannel SET on_my_way ='[]' WHERE id = :chatId")
    abstract suspend fun clearOnMyWay(chatId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsertChannels(vararg chat: ChatChannel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertChannelArray(chat: Array<ChatChannel>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertChannelList(chats: List<ChatChannel>)

    /**
     * Unlike insertMessage, a message whose id is already stored is skipped, and the stored copy
     * stays unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertMessages(messages: List<ChatMessage>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun updateChannel(chat: ChatChannel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertMessage(chatMsg: ChatMessage)

    @Delete
    abstract suspend fun deleteMessage(chatMessage: ChatMessage)

    /**
     * Stores the message, replacing a stored one with the same id: the callers store new messages
     * with it (a push message, the SENDING copy, the server copy in replaceMessage).
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun updateMessage(chatMessage: ChatMessage)

    @Transaction
    open fun replaceChannels(chats: List<ChatChannel>) {
        clearChannels()
        insertChannelList(chats)
    }

    /**
     * Nothing is written when the channel is missing or inactive. The account is appended without
     * a duplicate check, so adding the same account twice stores it twice.
     */
    suspend fun addOnMyWayAccount(chatId: String, account: Account) {
        val chatChannel = getChannelById(chatId)
        chatChannel?.let {
            val currentList = it.onMyWay.toMutableList().apply { add(account) }
            val newValue = ConfiguredGsonBuilder().builder.create().toJson(currentList)
            updateOnMyWay(chatId, newValue)
        }
    }

    @Transaction
    open suspend fun replaceMessage(old: ChatMessage, chatMsg: ChatMessage) {
        deleteMessage(old)
        updateMessage(chatMsg)
    }

}
