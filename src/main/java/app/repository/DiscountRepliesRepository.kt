/*
 * Pages a discount's replies from the server into the local database by supplying the fetch,
 * convert, store and clear steps of PageBasedRemoteMediator, with every load run under one lock.
 */
package app.repository

import androidx.paging.LoadType
import androidx.paging.PagingState
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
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
    companion object {
        /** Held from a page's fetch to its save, so a reply posted meanwhile is stored after that save, not cleared by it. */
        val loading = Mutex()
    }

    /**
     * The lock lives in the companion object, so loads of every instance, for any discount, wait
     * on one another.
     */
    @OptIn(androidx.paging.ExperimentalPagingApi::class)
    override suspend fun load(loadType: LoadType, state: PagingState<Int, Reply>) = loading.withLock { super.load(loadType, state) }

    override suspend fun clearCachedPages()
    {
        // Clearing deletes nothing here; it calls setInternal with false for this discount's
        // replies.
        db.replyDao().setInternal(discountId, false)
    }

    override suspend fun fetchPage(page: Int, pageSize: Int): Response<List<Reply>>
    {
        return discountApi.getReplies(
            discountId,
            "asc",
            page,
            pageSize,
            "permissions")
    }

    override suspend fun insertItems(items: List<Reply>)
    {
        // Each reply is copied with ownerId set to the discount id before it is stored.
        db.replyDao().insertList(items.map { it.copy(ownerId = discountId) })
    }

    override fun toItems(items: List<Reply>): List<Reply> = items
}
