/*
 * Runs nested-reply operations against ReplyApi and mirrors their results into ReplyDao. Each
 * write method builds a NetworkOnlyResource: createCall issues the request, and onSuccess calls
 * super before queuing database changes on the diskIO executor, off the calling thread. Reads come
 * from the DAO. observeReply reads it directly, and getPagedReplies uses a Pager that pairs the
 * DAO paging query with ReplyRepliesBoundary, which is given the API and the database.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.dao.ReplyDao
import app.di.AppExecutors
import app.network.NetworkOnlyResource
import com.ixretec.ixretec.api.model.CreateReply
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.services.ReplyApi
import com.ixretec.ixretec.db.IxretecDatabase
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.flow.Flow
import retrofit2.Call
import javax.inject.Inject

class NestedReplyRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val nestedReplyApi: ReplyApi,
    private val repliesDao: ReplyDao,
    private val db: IxretecDatabase
) {

    /**
     * Save a nested reply under the given reply
     */
    fun saveReply(replyId: String, reply: CreateReply): LiveData<Resource<Reply>> =
        object : NetworkOnlyResource<Reply>() {
            override fun createCall(): Call<Reply> = saveNestedReply(replyId, reply)

            override fun onSuccess(nestedReply: Reply?) {
                super.onSuccess(nestedReply)
                // A null body skips the cache write, but super.onSuccess has already run.
                if (nestedReply == null) return
                appExecutors.diskIO().execute {
                    // Sets ownerId to the parent reply id before inserting, so the stored row
                    // belongs under replyId.
                    nestedReply.ownerId = replyId
                    repliesDao.insertAll(nestedReply)
                    repliesDao.deleteRepliesByOwner(replyId)
                }
            }
        }.asLiveData()

    private fun saveNestedReply(replyId: String, reply: CreateReply) =
        nestedReplyApi.saveNestedReply(replyId, reply, "permissions")

    /**
     * Delete a reply
     */
    fun deleteReply(ownerId: String, replyId: String): LiveData<Resource<Void>> =
        object : NetworkOnlyResource<Void>() {
            override fun createCall() = nestedReplyApi.deleteNestedReply(replyId)

            override fun onSuccess(data: Void?) {
                super.onSuccess(data)
                // Both DAO calls run in this order on the disk executor, using the ownerId and
                // replyId passed to deleteReply.
                appExecutors.diskIO().execute {
                    repliesDao.updateReplyText(ownerId, replyId)
                    repliesDao.deleteReply(ownerId)
                }
            }
        }.asLiveData()

    fun markInterested(reply: Reply): LiveData<Resource<Void>> =
        object : NetworkOnlyResource<Void>() {
            override fun createCall(): Call<Void> = nestedReplyApi.markInteresting(reply.id)

            override fun onSuccess(data: Void?) {
                super.onSuccess(data)
                // Only the local row for reply.id is updated, and only after the server accepts
                // the request.
                appExecutors.diskIO().execute {
                    repliesDao.markReplyRead(reply.id)
                }
            }
        }.asLiveData()

    fun unMarkInterested(reply: Reply): LiveData<Resource<Void>> = object :
        NetworkOnlyResource<Void>() {
        override fun createCall(): Call<Void> = nestedReplyApi.unMarkInteresting(reply.id)

        override fun onSuccess(data: Void?) {
            super.onSuccess(data)
            appExecutors.diskIO().execute {
                repliesDao.markReplyDeleted(reply.id)
            }
        }
    }.asLiveData()

    fun observeReply(replyId: String): Flow<Reply?> = repliesDao.observeReply(replyId)

    fun getPagedReplies(reply: Reply): Flow<PagingData<Reply>> {
        // Uses pages of 10 and an initial load of 10. With placeholders enabled, a
        // prefetchDistance of 0 is allowed, so the next page is requested only when access reaches
        // the loaded edge.
        val config = PagingConfig(10, prefetchDistance = 0, enablePlaceholders = true, initialLoadSize = 10)
        val mediator = ReplyRepliesBoundary(reply, nestedReplyApi, db)
        // mediator.sources wraps the DAO query for this reply's children. A null isInternal is
        // treated as false.
        @OptIn(ExperimentalPagingApi::class)
        val pager = Pager(
                config, pagingSourceFactory = mediator.sources { repliesDao.pageReplies(reply.id, reply.isInternal ?: false) },
                remoteMediator = mediator
        )
        return pager.flow
    }
}
