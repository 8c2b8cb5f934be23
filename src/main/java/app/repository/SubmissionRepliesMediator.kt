package app.repository

import androidx.paging.ExperimentalPagingApi
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.services.RequestFormsApi
import com.ixretec.ixretec.db.IxretecDatabase
import paging.PageBasedRemoteMediator

/**
 * Mediator paginato per le risposte di una singola richiesta
 * (tabella "submission_replies"), con un limite opzionale [maxCount].
 */
@OptIn(ExperimentalPagingApi::class)
class SubmissionRepliesMediator(
    private val submissionId: String,
    private val requestsApi: RequestFormsApi,
    db: IxretecDatabase,
    maxCount: Int? = null
) : PageBasedRemoteMediator<List<Reply>, Reply>(db, "submission_replies", maxCount) {

    override suspend fun fetchPage(page: Int, pageSize: Int): List<Reply> {
        // Replies are requested oldest first, with permissions expanded.
        return requestsApi.getReplies(
            submissionId = submissionId,
            page = page,
            sort = "asc",
            size = pageSize,
            expand = "permissions"
        )
    }

    override suspend fun insertItems(items: List<Reply>) {
        // Each reply is stamped with this submissionId, which is the key clearCachedPages deletes
        // by.
        getDb().replyDao().insertReplies(items.map { it.copy(submissionId = submissionId) })
    }

    /**
     * The page response is already the list of items, so no mapping is needed.
     */
    override fun toItems(items: List<Reply>): List<Reply> = items

    override suspend fun clearCachedPages() {
        // Cancella le risposte salvate in locale per questa richiesta.
        getDb().replyDao().clearForSubmission(submissionId, excludeLastItem = false)
    }
}
