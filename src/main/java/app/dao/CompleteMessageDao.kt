/*
 * Stores the rows of the messages table and observes them by group and channel, and by whether
 * originId is set (timeline) or null (drafts). dispatchByChannel refreshes one view: it picks a
 * delete for the given channel key, then inserts the new items through insertList from BaseDao,
 * all in one transaction. The methods named show... only delete rows and read nothing.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.ixretec.ixretec.api.model.CompleteMessage
import com.ixretec.ixretec.api.model.Reply

@Dao
abstract class CompleteMessageDao : BaseDao<CompleteMessage>() {

    @Query("SELECT * FROM messages WHERE groupId = :groupId ORDER BY effectiveDate DESC")
    abstract fun observeGroupMessages(groupId: String): LiveData<List<CompleteMessage>>

    @Query("SELECT * FROM messages WHERE groupId = :groupId ORDER BY effectiveDate DESC")
    abstract fun observeGroupMessageList(groupId: String): LiveData<List<CompleteMessage>>

    @Query("SELECT * FROM messages WHERE id = :id")
    abstract fun observeMessageById(id: String): LiveData<CompleteMessage>

    @Query("SELECT * FROM messages WHERE groupId = :groupId AND channelId = :channelId ORDER BY effectiveDate DESC")
    abstract fun observeChannelMessages(
        groupId: String,
        channelId: String
    ): LiveData<List<CompleteMessage>>

    @Query("SELECT * FROM messages WHERE groupId = :groupId AND originId is not null ORDER BY effectiveDate DESC")
    abstract fun observeGroupTimeline(groupId: String): LiveData<List<CompleteMessage>>

    @Query("SELECT * FROM messages WHERE groupId = :groupId AND originId is null ORDER BY id DESC")
    abstract fun observeGroupDrafts(groupId: String): LiveData<List<CompleteMessage>>

    /**
     * Runs synchronously, so it must be called off the main thread, as Room requires for blocking
     * queries.
     */
    @Query("SELECT COUNT(*) FROM messages WHERE id = :id")
    abstract fun countMessages(id: String): Int

    @Query("DELETE FROM messages WHERE id = :id")
    abstract fun deleteMessage(id: String)

    @Query("UPDATE messages SET replies = :replies WHERE id = :id")
    abstract fun updateReplies(id: String, replies: List<Reply>?)

    @Query("UPDATE messages SET readDate = 'liveData'  WHERE id = :id")
    abstract fun markRead(id: String)

    @Query("DELETE FROM messages WHERE groupId = :groupId")
    abstract fun deleteByGroup(groupId: String)

    //Determine items to delete based on current db state for the channel
    @Transaction
    open fun dispatchByChannel(
        items: List<CompleteMessage>,
        channelId: String
    ) {

        // For example, "drafts" deletes every row with a null originId in all groups, "scheduled"
        // deletes every row dated later than now, and "all" empties the table. Any other value,
        // such as a group id "g1", deletes only the rows with groupId g1. With an empty items list
        // the matching rows are still deleted.
        when (channelId) {
            "drafts" -> {
                this.showDrafts()

            }
            "mytimeline" -> {
                this.showMyTimeline()

            }
            "scheduled" -> {
                this.showScheduled()
            }
            "all" -> {
                this.deleteAll()
            }
            else -> {
                this.showGroup(channelId)
            }
        }

        insertList(items)
    }
    @Query("DELETE FROM messages WHERE originId is null ")
    abstract fun showDrafts()
    /**
     * Compares effectiveDate with SQLite's datetime('now'), which is UTC text in the form
     * YYYY-MM-DD HH:MM:SS.
     */
    @Query("DELETE FROM messages WHERE effectiveDate >Datetime('now') ")
    abstract fun showScheduled()
    @Query("DELETE FROM messages WHERE originId is not null ")
    abstract fun showMyTimeline()

    @Query("DELETE FROM messages  ")
    abstract override fun deleteAll()
    @Query("DELETE FROM messages WHERE groupId = :groupId  ")
    abstract fun showGroup(groupId: String)

    @Query("DELETE FROM messages WHERE groupId = :groupId  ")
    abstract fun removeGroup(groupId: String)


}
