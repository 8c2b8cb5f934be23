/*
 * Supplies the page-based remote mediator's hooks for caching the replies nested under one reply,
 * under the "reply_replies" key. Pages are requested in ascending sort with permissions included.
 * Each reply is saved with the parent reply's id as owner, and the cache reset uses the parent's
 * internal flag.
 */
package app.repository

import retrofit2.Response
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.services.ReplyApi
import com.ixretec.ixretec.db.IxretecDatabase
import paging.PageBasedRemoteMediator

class ReplyRepliesBoundary(
        private val reply: Reply,
        private val repliesApi: ReplyApi,
        db: IxretecDatabase,
        maxCount: Int? = null
) : PageBasedRemoteMediator<List<Reply>, Reply>(db, "reply_replies", maxCount) {

    /**
     * Deletes the cached nested replies whose internal flag is this reply's, the rows the pager
     * reads, treating a null isInternal as false.
     */
    override suspend fun clearCachedPages() {
        db.replyDao().setInternal(reply.id, reply.isInternal ?: false)
    }

    override suspend fun fetchPage(pageNumber: Int, pageSize: Int): Response<List<Reply>> {
        // Sorts ascending, the reverse of the order used for top-level message replies.
        return repliesApi.getNestedReplies(
                replyId = reply.id,
                page = pageNumber,
                sort = "asc",
                count = pageSize,
                include = "permissions"
        )
    }

    override suspend fun insertItems(list: List<Reply>) {
        // Tags each nested reply with the parent reply's id as owner. Because copies are stored,
        // the fetched objects stay unchanged.
        db.replyDao().insertList(list.map { it.copy(ownerId = reply.id) })
    }

    override fun toItems(items: List<Reply>): List<Reply> {
        return items
    }
}
