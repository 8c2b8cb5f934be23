/*
 * Room access to cached replies, inheriting BaseDao's inserts. Replies are tied to an issue by
 * issueId, split by the isMine flag, paged oldest first and updated by id.
 */
package app.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import com.ixretec.ixretec.api.model.Reply
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ReplyDao : BaseDao<Reply>() {
    @Query("DELETE FROM replies WHERE issueId like :ownerId AND isMine = :isInternal")
    abstract fun setInternal(ownerId: String, isInternal: Boolean)

    /**
     * Also sets isPending to false together with the new text.
     */
    @Query("UPDATE REPLIES SET text = :text, isPending = false WHERE id = :replyId")
    abstract fun updateReplyText(replyId: String, text: String)

    /**
     * issueId is matched with LIKE, so % or _ in ownerId act as wildcards and ASCII case is
     * ignored.
     */
    @Query("SELECT * FROM replies WHERE issueId like :ownerId AND isMine = :isInternal ORDER BY sentAt ASC")
    abstract fun pageReplies(ownerId: String, isInternal: Boolean): PagingSource<Int, Reply>

    @Query("SELECT * FROM replies WHERE issueId like :ownerId AND isMine = :isInternal ORDER BY sentAt ASC")
    abstract fun pageOwnedReplies(ownerId: String, isInternal: Boolean): PagingSource<Int, Reply>

    @Query("DELETE FROM replies WHERE issueId like :ownerId")
    abstract fun deleteRepliesByOwner(ownerId: String)

    @Query("UPDATE replies SET isRead = true WHERE id = :replyId")
    abstract fun markReplyRead(replyId: String)

    /**
     * Keeps the row, unlike deleteReply, and only sets isDeleted.
     */
    @Query("UPDATE replies SET isDeleted = true WHERE id = :replyId")
    abstract fun markReplyDeleted(replyId: String)

    @Query("DELETE FROM replies WHERE id = :replyId")
    abstract fun deleteReply(replyId: String)

    @Query("SELECT * FROM replies WHERE id = :replyId")
    abstract fun observeReply(replyId: String): Flow<Reply?>

}
