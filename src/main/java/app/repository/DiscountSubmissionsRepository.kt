/*
 * Pages the submissions of one service into the database in one of two modes: all submissions when
 * entityId is null, or only the caller's own otherwise.
 */
package app.repository

import retrofit2.Response
import com.ixretec.ixretec.api.model.DiscountSubmission
import com.ixretec.ixretec.api.services.DiscountsApi
import com.ixretec.ixretec.db.IxretecDatabase
import paging.PageBasedRemoteMediator

class DiscountSubmissionsRepository(
    private val serviceId: String,
    private val discountsApi: DiscountsApi,
    private val entityId: String?,
    db: IxretecDatabase,
    maxCount: Int?
) : PageBasedRemoteMediator<List<DiscountSubmission>, DiscountSubmission>(
    db,
    listKey = "request_submissions_${if (entityId == null) "all" else "mine"}",
    maxCount = maxCount
)
{
    override suspend fun clearCachedPages()
    {
        // The flag passed is true only in the mine mode.
        db.discountSubmissionDao().deleteSubmissions(serviceId, entityId != null)
    }

    override suspend fun fetchPage(page: Int, pageSize: Int): Response<List<DiscountSubmission>>
    {
        // entityId only picks the endpoint; its value is never sent.
        return if (entityId == null)
            discountsApi.getAllSubmissions(
                serviceId,
                page,
                pageSize,
                include = "submission_answers,approval_flow,permissions"
            )
        else
            discountsApi.getMySubmissions(
                serviceId,
                page,
                pageSize,
                "submission_answers,approval_flow,permissions"
            )
    }

    override suspend fun insertItems(items: List<DiscountSubmission>)
    {
        db.discountSubmissionDao().insertDiscountSubmissions(items)
    }

    override fun toItems(items: List<DiscountSubmission>): List<DiscountSubmission> =
        items.map {
            // Sets the flag on each submission in place and returns the same objects.
            it.mySubmission = entityId != null
            it
        }
}
