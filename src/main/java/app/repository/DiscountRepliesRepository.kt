package app.repository

import retrofit2.Response
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.services.DiscountsApi
import com.ixretec.ixretec.db.IxretecDatabase
import paging.PageBasedRemoteMediator

class DiscountRepliesRepository(
    private val discountId: String,
    private val discountApi: DiscountsApi,
    db: IxretecDatabase,
    maxCount: Int? = null
) : PageBasedRemoteMediator<List<Reply>, Reply>(
    db,
    "submission_replies",
    maxCount
)
{
    /**
     * Clears this discount's cached replies before a refresh.
     */
    override suspend fun clearCachedPages()
    {
        db.replyDao().setInternal(discountId, false)
    }

    override suspend fun fetchPage(page: Int, pageSize: Int): Response<List<Reply>>
    {
        // Replies are requested in ascending order with permissions included.
        return discountApi.getReplies(
            discountId,
            "asc",
            page,
            pageSize,
            "permissions")
    }

    override suspend fun insertItems(items: List<Reply>)
    {
        // Each reply gets this discountId so later clears by discount find the rows.
        db.replyDao().insertList(items.map { it.copy(ownerId = discountId) })
    }

    override fun toItems(items: List<Reply>): List<Reply> = items
}
