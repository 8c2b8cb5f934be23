/*
 * Feeds one submission's replies into the page-based remote mediator base: fetchPage asks for a
 * page sorted ascending with permissions included, insertItems stores the replies with this
 * submission's id as owner, and clearCachedPages resets the stored replies' internal flag for that
 * submission. The table name and optional maxCount go straight to the base class.
 */
package app.repository

import retrofit2.Response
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

    override suspend fun fetchPage(page: Int, pageSize: Int): Response<List<Reply>> {
        return requestsApi.getReplies(
            submissionId = submissionId,
            page = page,
            sort = "asc",
            count = pageSize,
            include = "permissions"
        )
    }

    override suspend fun insertItems(items: List<Reply>) {
        db.replyDao().insertList(items.map { it.copy(ownerId = submissionId) })
    }

    /**
     * Response bodies are already reply lists, so items pass through unchanged.
     */
    override fun toItems(items: List<Reply>): List<Reply> = items

    override suspend fun clearCachedPages() {
        // Cancella le risposte salvate in locale per questa richiesta.
        db.replyDao().setInternal(submissionId, false)
    }
}
