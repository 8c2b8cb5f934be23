/*
 * Supplies the page-based remote mediator's hooks for caching one message's replies under the
 * "message_replies" key. Pages are requested in descending sort with permissions included. Each
 * reply is stored tagged with the message id.
 */
package app.repository

import retrofit2.Response
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.services.MessagesApi
import com.ixretec.ixretec.db.IxretecDatabase
import paging.PageBasedRemoteMediator

class MessageRepliesBoundary(
    private val messageId: String,
    private val repliesApi: MessagesApi,
    db: IxretecDatabase,
    maxCount: Int? = null
    ) : PageBasedRemoteMediator<List<Reply>, Reply>(db, "message_replies", maxCount) {

    override suspend fun clearCachedPages() {
        // Passes the message id with the internal flag false, unlike the nested-reply boundary,
        // which passes its reply's own flag.
        db.replyDao().setInternal(messageId, false)
    }

    override suspend fun fetchPage(pageNumber: Int, pageSize: Int): Response<List<Reply>> {
        return repliesApi.getRepliesSuspend(messageId, pageNumber, "desc", pageSize, include = "permissions")
    }

    override suspend fun insertItems(list: List<Reply>) {
        // Copies each reply with ownerId set to the message id, which ties the stored rows to this
        // message and leaves the fetched list unchanged.
        db.replyDao().insertList(list.map { reply -> reply.copy(ownerId = messageId) })
    }

    override fun toItems(items: List<Reply>): List<Reply> {
        return items
    }

}
