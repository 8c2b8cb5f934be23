/*
 * Gives message screens their replies: a paged list read from the local database while a remote
 * mediator fills it from the server, plus network calls that save, delete or mark replies. Each
 * write is a NetworkOnlyResource exposed as LiveData, and its success handler updates local tables
 * on the disk IO executor so database work stays off the calling thread.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.dao.CompleteMessageDao
import app.dao.ReplyDao
import app.di.AppExecutors
import app.network.NetworkOnlyResource
import com.ixretec.ixretec.api.model.CreateReply
import com.ixretec.ixretec.api.model.Interest
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.services.IssueReportingApi
import com.ixretec.ixretec.api.services.MessagesApi
import com.ixretec.ixretec.api.services.ReplyApi
import com.ixretec.ixretec.db.IxretecDatabase
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.flow.Flow
import retrofit2.Call
import javax.inject.Inject

@OptIn(androidx.paging.ExperimentalPagingApi::class)
class MessageReplyRepository @Inject
constructor(
		private val executors: AppExecutors,
		private val messagesApi: MessagesApi,
		private val issuesApi: IssueReportingApi,
		private val repliesDao: ReplyDao,
		private val messagesDao: CompleteMessageDao,
		private val replyApi: ReplyApi,
		private val database: IxretecDatabase,
) {

	fun getRepliesPaged(msgId: String): Flow<PagingData<Reply>> {
		val config = PagingConfig(
				pageSize = 10,
				prefetchDistance = 0,
				enablePlaceholders = true,
				initialLoadSize = 10
		)
		// One boundary object serves as the remote mediator fetching this message's replies and
		// also supplies the paging source factory wrapping the DAO query.
		val boundary = MessageRepliesBoundary(msgId, messagesApi, database)

		val paginator = Pager(
				config = config,
				initialKey = null,
				remoteMediator = boundary,
				pagingSourceFactory = boundary.sources {
			repliesDao.pageOwnedReplies(msgId, false)
		})
		return paginator.flow
	}

	fun saveReply(msgId: String, reply: CreateReply): LiveData<Resource<Reply>> {
		return object : NetworkOnlyResource<Reply>() {
			// ids starting with "37" are sent through the issue reporting api
			override fun createCall() = when {
				msgId.startsWith("37") -> issuesApi.saveReply(msgId, reply, "permissions")
				else -> messagesApi.saveReply(msgId, reply, "permissions")
			}

			override fun onSuccess(data: Reply?) {
				super.onSuccess(data)
				// A null body leaves the database untouched.
				if (data != null)
					executors.diskIO().execute {
						// Setting ownerId before the insert ties the saved reply to its message,
						// so the owned-replies query for msgId picks it up, and the message row's
						// replies are updated too.
						data.ownerId = msgId
						repliesDao.insertAll(data)
						messagesDao.updateReplies(msgId, listOf(data))
					}
			}
		}.asLiveData()
	}

	fun markInterested(reply: Reply): LiveData<Resource<Void>> {
		return object : NetworkOnlyResource<Void>() {
			override fun createCall(): Call<Void> {
				return replyApi.markInteresting(reply.id)
			}

			override fun onSuccess(data: Void?) {
				super.onSuccess(data)
				// The local write is queued after super.onSuccess and runs asynchronously, so
				// observers are not held up by it.
				executors.diskIO().execute {
					repliesDao.markReplyRead(reply.id)
				}
			}
		}.asLiveData()
	}

	fun unMarkInterested(reply: Reply): LiveData<Resource<Void>> {
		return object : NetworkOnlyResource<Void>() {
			override fun createCall(): Call<Void> {
				return replyApi.unMarkInteresting(reply.id)
			}

			override fun onSuccess(data: Void?) {
				super.onSuccess(data)
				executors.diskIO().execute {
					repliesDao.markReplyDeleted(reply.id)
				}
			}
		}.asLiveData()
	}

	fun deleteReply(msgId: String, replyId: String): LiveData<Resource<Void>> {
		return object : NetworkOnlyResource<Void>() {
			override fun createCall(): Call<Void> {
				return messagesApi.deleteReply(msgId, replyId)
			}

			override fun onSuccess(data: Void?) {
				super.onSuccess(data)
				executors.diskIO().execute {
					repliesDao.updateReplyText(msgId, replyId)
					messagesDao.deleteMessage(msgId)
				}
			}
		}.asLiveData()
	}

	// A plain network read; nothing is stored locally.
	fun getInterestedUsers(reply: Reply): LiveData<Resource<List<Interest>>> {
		return object : NetworkOnlyResource<List<Interest>>() {
			override fun createCall(): Call<List<Interest>> {
				return replyApi.getReplyInterested(reply.id, null)
			}
		}.asLiveData()
	}
}
