/*
 * Serves as the remote mediator for a service's request form submissions. Only whether entityId is
 * null matters, since its value is never sent. Null selects all submissions, and non-null selects
 * the caller's own. That same choice picks the mediator key, "request_submissions_all" or
 * "request_submissions_mine", along with the endpoint, the DAO delete flag and the isMySubmission
 * mark. maxCount is passed to the base class unchanged.
 */
package app.repository

import com.ixretec.ixretec.api.model.RequestSubmission
import com.ixretec.ixretec.api.services.RequestFormsApi
import com.ixretec.ixretec.db.IxretecDatabase
import paging.PageBasedRemoteMediator
import retrofit2.Response

class RequestSubmissionsDataSource(private val serviceId: String,
                                   private val requestFormsApi: RequestFormsApi,
                                   private val entityId: String?,
                                   db: IxretecDatabase,
                                   maxCount: Int?): PageBasedRemoteMediator<List<RequestSubmission>, RequestSubmission>(db, "request_submissions_${if (entityId == null) "all" else "mine"}", maxCount) {
    override suspend fun clearCachedPages() {
        // The flag passed here matches the isMySubmission value that toItems sets, so clearing
        // targets the rows of the same kind that this mediator inserts.
        db.requestFormsDao().deleteSubmissions(serviceId, entityId != null)
    }

    override suspend fun fetchPage(page: Int, pageSize: Int): Response<List<RequestSubmission>> {
        return if (entityId == null)
            // Both endpoints request the same include list, so answers, approval flow and
            // permissions arrive with every submission.
            requestFormsApi.getAllSubmissions(serviceId, page, pageSize, include = "submission_answers,approval_flow,permissions")
        else
            requestFormsApi.getMySubmissions(serviceId, page, pageSize, include = "submission_answers,approval_flow,permissions")
    }

    override suspend fun insertItems(items: List<RequestSubmission>) {
        db.requestFormsDao().insertSubmissions(items)
    }

    override fun toItems(items: List<RequestSubmission>): List<RequestSubmission> {
        val mapped: ArrayList<RequestSubmission> = ArrayList(items.size)

        for (item in items) {
            // Each submission is marked in place, and the same instances are copied into a new
            // list, so the objects passed in are changed as well.
            item.isMySubmission = entityId != null

            mapped.add(item)
        }

        return mapped
    }
}
