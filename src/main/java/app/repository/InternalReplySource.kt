/*
 * Pages the internal replies of one issue from the API into the reply table through the page-based
 * remote mediator, with an optional maxCount passed to it. Replies need no mapping. On insert,
 * each reply is copied with the issue id as its owner.
 */
package app.repository

import retrofit2.Response
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.services.InternalReplyApi
import com.ixretec.ixretec.db.IxretecDatabase
import paging.PageBasedRemoteMediator

class InternalReplySource(
    private val issueId: String,
    private val internalReplyApi: InternalReplyApi,
    db: IxretecDatabase,
    maxCount: Int? = null
) : PageBasedRemoteMediator<List<Reply>, Reply>(db, "internal_replies", maxCount) {


    override suspend fun fetchPage(page: Int, pageSize: Int): Response<List<Reply>> {
        // Requests pages in "desc" order and forwards both the page number and the page size.
        return internalReplyApi.getInternalReplies(issueId, "desc", page, pageSize, "permissions")
    }

    override fun toItems(items: List<Reply>): List<Reply> {
        return items
    }

    override suspend fun clearCachedPages() {
        // Clearing calls setInternal for this issue rather than deleting rows.
        db.replyDao().setInternal(issueId, isInternal = true)
    }

    override suspend fun insertItems(items: List<Reply>) {
        // Replies are stored with the issue they belong to
        val itms = items.map { it.copy(ownerId = issueId) }
        db.replyDao().insertList(itms)
    }


}
