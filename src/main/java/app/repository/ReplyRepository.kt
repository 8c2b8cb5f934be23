/*
 * Builds paged reply streams for an issue and saves new replies through the internal reply API.
 * Paging combines a remote mediator with database paging sources produced by that mediator, so the
 * pages shown come from the reply table. Saving a reply is network-only; a returned reply is then
 * written to the reply table on the disk executor, tagged with the issue id as its owner.
 */
package app.repository

import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.dao.ReplyDao
import app.di.AppExecutors
import app.network.NetworkOnlyResource
import com.ixretec.ixretec.api.model.CreateReply
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.services.InternalReplyApi
import com.ixretec.ixretec.db.IxretecDatabase
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.flow.Flow
import retrofit2.Call

class ReplyRepository @Inject constructor(
    private val internalReplyApi: InternalReplyApi,
    private val db: IxretecDatabase,
    private val appExecutors: AppExecutors,
    private val repliesDao: ReplyDao
) {
    /**
     * Opt-in is needed because passing a RemoteMediator to Pager is marked experimental in the
     * Paging library.
     */
    @OptIn(androidx.paging.ExperimentalPagingApi::class)
    fun pageReplies(issueId: String): Flow<PagingData<Reply>> {
        val mediator = InternalReplySource(issueId, internalReplyApi, db)
        return Pager(
            config = PagingConfig(pageSize = 10, enablePlaceholders = true, prefetchDistance = 0, initialLoadSize = 10),
            remoteMediator = mediator,
            pagingSourceFactory = mediator.sources { db.replyDao().pageOwnedReplies(issueId, true) }
        ).flow
    }

    fun saveReply(issueId : String, reply: CreateReply): LiveData<Resource<Reply>> {
        return object: NetworkOnlyResource<Reply>() {
            override fun createCall(): Call<Reply> {
                return internalReplyApi.saveReply(issueId, reply, "permissions")
            }

            override fun saveCallResult(item: Reply?) {
                // The base handling runs first; the local write below is queued only when the
                // server returned a reply.
                super.saveCallResult(item)
                item?.let {
                    appExecutors.diskIO().execute {
                        // The ownerId is set to the issue id, so the reply is stored among the
                        // rows owned by that issue.
                        it.ownerId = issueId
                        repliesDao.insertAll(it)
                        repliesDao.deleteRepliesByOwner(issueId)
                    }
                }
            }

        }.asLiveData()
    }
}
