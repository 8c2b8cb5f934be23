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

    @Query("SELECT DISTINCT * FROM channels WHERE communityId=:communityId")
    abstract fun observeChannels(communityId: String): LiveData<List<Channel>>

    /**
     * The channels of a community (groupId is the community id). No entity holds a last message of
     * a channel, which this first joined on.
     */
    @Query("SELECT * FROM channels WHERE communityId = :groupId")
    abstract fun observeChannelsByGroup(groupId: String): LiveData<List<Channel>>

    /**
     * The message pinned on a channel of the community (the system channel "mytimeline" for the
     * personal timeline): the pinnedMessage that insertMessage writes; null while none is pinned.
     */
    @Query("SELECT pinnedMessage FROM channels WHERE communityId = :communityId AND id = :channelId")
    abstract fun observeMessages(channelId: String, communityId: String): Flow<Message?>

    /**
     * Emits null while activeChannel holds no row. The channel itself (with its pinned message) is
     * the channels row of the active id.
     */
    @Query("SELECT channels.* FROM activeChannel JOIN channels ON channels.id = activeChannel.id LIMIT 1")
    abstract fun observeActiveChannel(): LiveData<Channel?>

    @Query("SELECT * FROM channels WHERE id= :id AND communityId = :communityId")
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

    /**
     * Stores the channel's pinned message, null after unpinning.
     */
    @Query("UPDATE channels SET pinnedMessage = :message WHERE id = :channelId AND communityId = :communityId")
    abstract fun insertMessage(communityId: String, channelId: String, message: Message?)

    /**
     * COALESCE stores communityId as the id only when channelId is NULL.
     */
    @Query("INSERT INTO activeChannel(id,communityId) VALUES (COALESCE(:channelId,:communityId),:communityId)")
    abstract suspend fun setActiveChannelId(communityId: String, channelId: String)

    /**
     * Newest message by createdAt across all rows; null when messages is empty.
     */
    @Query("SELECT * FROM messages ORDER BY createdAt DESC LIMIT 1")
    abstract fun observeLastMessage(): LiveData<Message?>

    /**
     * Marks this channel selected and the other channels of its community not selected.
     */
    @Query("UPDATE channels SET selected = (id = :channelId) WHERE communityId = (SELECT communityId FROM channels WHERE id = :channelId)")
    abstract fun selectChannel(channelId: String)

    @Delete
    abstract fun deleteChannel(channel: Channel)

    @Query("Delete from channels where communityId = :communityId")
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
        selectChannel(channelId)
    }
}
