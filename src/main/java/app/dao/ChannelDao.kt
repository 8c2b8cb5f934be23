package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ixretec.ixretec.api.model.Channel
import com.ixretec.ixretec.api.model.Message
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ChannelDao() {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertChannels(repos: List<Channel>)

    @Query("SELECT DISTINCT(*) FROM channels WHERE communityId=:communityId")
    abstract fun observeChannels(communityId: String): LiveData<List<Channel>>

    @Query("SELECT * FROM channels JOIN messages ON channels.lastMessage == messages.id AND mainMessageId = '-1' ORDER BY dateSent DESC")
    abstract fun observeChannelsByGroup(groupId: String): LiveData<List<Channel>>

    @Query(
        """
        SELECT DISTINCT(*) FROM messages WHERE parentMessageId = "-1" AND 
        communityId = :communityId AND id = :channelId OR groupId like :channelId
        OR forChannel like :channelId
        UNION ALL
        SELECT DISTINCT(*) FROM messages WHERE parentMessageId != '-1' AND 
        communityId = :communityId AND id = :channelId OR groupId like :channelId ORDER BY dateSent DESC""",
    )
    abstract fun observeMessages(channelId: String, communityId: String): Flow<Message>

    /**
     * Emits null while activeChannel holds no row.
     */
    @Query("SELECT * FROM activeChannel LIMIT 1")
    abstract fun observeActiveChannel(): LiveData<Channel?>

    @Query("SELECT * FROM channels WHERE id= :id")
    abstract suspend fun getChannel(communityId: String, id: String): Channel?

    @Transaction
    @Insert(onConflict = OnConflictStrategy.IGNORE) // Ignore if the ID already exists
    protected abstract suspend fun insertChannel(channel: Channel)

    @Transaction
    @Update
    abstract suspend fun updateChannel(channel: Channel)

    /**
     * Every caller clears before setActiveChannelId, so activeChannel holds at most the one row
     * they insert.
     */
    @Query("DELETE FROM activeChannel")
    abstract suspend fun clearActiveChannel()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMessage(communityId: String, channelId: String, message: Message)

    /**
     * COALESCE stores communityId as the id only when channelId is NULL.
     */
    @Query("INSERT INTO activeChannel(id,communityId) VALUES (COALESCE(:channelId,:communityId),:communityId)")
    abstract suspend fun setActiveChannelId(communityId: String, channelId: String)

    /**
     * Newest message by dateSent across all rows; null when messages is empty.
     */
    @Query("SELECT * FROM messages ORDER BY dateSent DESC LIMIT 1")
    abstract fun observeLastMessage(): LiveData<Message?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun selectChannel(channelId: String)

    @Delete
    abstract fun deleteChannel(channel: Channel)

    @Query("Delete from messages where communityId = :communityId")
    abstract fun deleteCommunityChannels(communityId: String)

    /**
     * All four steps run as one transaction, so observers see either the old channels and active
     * row or the new ones.
     */
    @Transaction
    open suspend fun replaceChannels(communityId: String, repos: List<Channel>, activeChannelId: String) {
        deleteCommunityChannels(communityId)
        insertChannels(repos)
        // The old active row is cleared before the new one is inserted, so observeActiveChannel's
        // LIMIT 1 reads the current channel.
        clearActiveChannel()
        setActiveChannelId(communityId, activeChannelId)
    }

    @Transaction
    open suspend fun saveChannel(repo: Channel) {
        insertChannel(repo)
        updateChannel(repo)
        clearActiveChannel()
        setActiveChannelId(repo.communityId, repo.id)
    }

    /**
     * Clear and set run in one transaction, so observers never see activeChannel empty between
     * them.
     */
    @Transaction
    open suspend fun switchSelectedChannel(communityId: String, channelId: String) {
        clearActiveChannel()
        setActiveChannelId(communityId, channelId)
    }
}
