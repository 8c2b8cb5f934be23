/*
 * Serves message data to the UI by pairing MessagesApi, TimelineApi and CommunityApi calls with
 * the local CompleteMessageDao and ChannelDao. Cached reads go through NetworkBoundResource, which
 * is given a database query to observe, a rule for when to fetch and a save step, while one-shot
 * actions such as following, voting, pinning and deleting go through NetworkOnlyResource and then
 * patch the cache in their save step. Writes made from Retrofit callbacks and from most action
 * save steps are posted to appExecutors.diskIO(). Follow, unfollow and voting finish by calling
 * refreshMessage, which re-downloads the message in the background so its cached copy picks up the
 * server's new state. Every path that stores a fetched message sets inMyTimeline from its
 * channel's isFollowing flag before writing.
 */
package app.repository

import androidx.lifecycle.LiveData
import com.ixretec.ixretec.api.model.Assignee
import com.ixretec.ixretec.api.model.Channel
import com.ixretec.ixretec.api.model.CompleteMessage
import com.ixretec.ixretec.api.model.Interest
import com.ixretec.ixretec.api.model.IssueV2
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.MsgTypeEnum
import com.ixretec.ixretec.api.model.PinMessageRequest
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.api.model.Vote
import com.ixretec.ixretec.api.model.VoteRequest
import com.ixretec.ixretec.api.services.CommunityApi
import com.ixretec.ixretec.api.services.MessagesApi
import com.ixretec.ixretec.api.services.TimelineApi
import com.ixretec.ixretec.api.utils.CompleteMessageTransformer
import com.ixretec.ixretec.mvp.Resource
import app.di.AppExecutors
import app.dao.ChannelDao
import app.dao.CompleteMessageDao
import kotlinx.coroutines.flow.Flow
import app.network.NetworkBoundResource
import app.network.NetworkOnlyResource
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * All collaborators are injected and held as vals, and the repository keeps no mutable state of
 * its own, so each method call builds an independent request object.
 */
class MessageRepository @Inject constructor(private val appExecutors: AppExecutors,
                        private val messagesApi: MessagesApi,
                        private val messagesDao: CompleteMessageDao, private val msgTransformer: CompleteMessageTransformer,
                        private val communityApi: CommunityApi, private val timelineApi: TimelineApi, private val channelDao: ChannelDao) {

    companion object {
    }


    /**
     * After the delete call, the save step removes the cached rows with removeGroup keyed by the
     * message id, posted to the disk executor.
     */
    fun deleteMessage(msgId: String): LiveData<Resource<Void>> {
        return object : NetworkOnlyResource<Void>() {
            override fun createCall(): Call<Void> = messagesApi.deleteMessage(msgId)

            override fun saveCallResult(item: Void?) {
                super.saveCallResult(item)
                appExecutors.diskIO().execute { messagesDao.removeGroup(msgId) }
            }
        }.asLiveData()
    }


    /**
     * The follow response body is not stored; instead refreshMessage re-fetches the full message
     * with its includes, so the cached copy gets the new state together with its related data.
     */
    fun follow(msg: Message): LiveData<Resource<Message>> {
        return object : NetworkOnlyResource<Message>() {
            override fun createCall() = messagesApi.followMessage(msg.id)

            override fun saveCallResult(item: Message?) {
                super.saveCallResult(item)
                refreshMessage(msg.id)
            }
        }.asLiveData()
    }

    /**
     * Network only: the interested entries go to the caller and are never cached, and the second
     * argument of getInterested is always null.
     */
    fun getInterestedCompanies(msg: Message): LiveData<Resource<List<Interest>>> {
        return object : NetworkOnlyResource<List<Interest>>() {
            override fun createCall() = messagesApi.getInterested(msg.id, null)

        }.asLiveData()
    }

    /**
     * Serves one message from the cache and fetches it when no row exists for id or when
     * forceRefresh is true; for example, a cached message with forceRefresh false is shown without
     * any request.
     */
    fun getMessage(id: String, forceRefresh: Boolean): LiveData<Resource<CompleteMessage>> {
        return object : NetworkBoundResource<CompleteMessage, Message>(appExecutors) {


            override fun saveCallResult(item: Message) {
                // IssueV2 responses are never written, so the observed row for such an id stays
                // unchanged.
                if (item is IssueV2) return
                val completeMessage = msgTransformer.toCompleteMessage(item)
                completeMessage.inMyTimeline = completeMessage.channel.isFollowing
                // An id that is already stored goes through insert, and a new one goes through
                // insertAll.
                if (messagesDao.countMessages(completeMessage.id) > 0) {
                    messagesDao.insert(completeMessage)
                } else messagesDao.insertAll(completeMessage)
            }

            override fun shouldFetch(message: CompleteMessage?): Boolean = message == null || forceRefresh

            override fun createCall(): Call<Message> {
                // Requests the message with its replies, interest, registrations, poll votes,
                // survey data and permissions; every other message fetch in this class uses the
                // same include list.
                return messagesApi.getMessage(id, "latest_replies,latest_interested,latest_registered,poll.latest_votes,survey.questions,survey.latest_submissions,permissions")

            }

            override fun loadFromDb(): LiveData<CompleteMessage> {
                return messagesDao.observeMessageById(id)
            }


        }.asLiveData()
    }

        /**
         * This is a synchronous variant: execute() blocks the calling thread, so it must run off
         * the Android main thread. It returns the message after storing it when the response is
         * successful, and null when the response is unsuccessful or an IOException occurs; any
         * other exception propagates to the caller.
         */
        fun fetchMessage(id: String): Message? {
            try {
                val execute = messagesApi.getMessage(id, "latest_replies,latest_interested,latest_registered,poll.latest_votes,survey.questions,survey.latest_submissions,permissions").execute()
                if (execute.isSuccessful) {
                    val response = execute.body()
                    // The flag is set on the returned Message itself, so the caller sees it as
                    // well as the stored row.
                    response!!.inMyTimeline = response.channel.isFollowing
                    messagesDao.insertAll(msgTransformer.toCompleteMessage(response))
                    return response
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return null
        }

        /**
         * Serves the cached list for a channel and fetches when the cache is null or empty or when
         * reload is true; for example, reload false with three cached rows makes no request, while
         * an empty cache triggers one.
         */
        fun getMessagesAsResource(communityId: String, channelId: String, reload: Boolean): LiveData<Resource<List<CompleteMessage>>> {
            return object : NetworkBoundResource<List<CompleteMessage>, List<CompleteMessage>>(appExecutors) {
                override fun shouldFetch(data: List<CompleteMessage>?) = data == null || data.isEmpty() || reload

                /**
                 * Asks for 10 items with both trailing arguments null, whereas refreshTimeline
                 * passes the last message's score in the final position.
                 */
                override fun createCall() = timelineApi.getTimeline(communityId, channelId, "latest_replies,latest_interested,latest_registered,poll.latest_votes,survey.questions,survey.latest_submissions,permissions", 10, null, null)

                override fun loadFromDb(): LiveData<List<CompleteMessage>> {
                    // The values mytimeline, drafts, scheduled and all select community-wide
                    // queries; any other value is passed on as a real channel id.
                    return if (channelId == "mytimeline") {
                        messagesDao.observeGroupTimeline(communityId)
                    } else if (channelId == "drafts") {
                        messagesDao.observeGroupMessageList(communityId)
                    } else if(channelId == "scheduled"){
                        messagesDao.observeGroupDrafts(communityId)
                    }else if(channelId == "all"){
                        messagesDao.observeGroupMessages(communityId)
                    }
                    else
                        messagesDao.observeChannelMessages(communityId, channelId)
                }

                /**
                 * Each item's timeline flag is set before the write, so both branches below store
                 * it.
                 */
                override fun saveCallResult(item: List<CompleteMessage>) {
                    item.forEach { it.inMyTimeline = it.channel.isFollowing }
                    // On reload the rows go through dispatchByChannel with the channel id;
                    // otherwise they are only added with insertList.
                    if (reload)
                        messagesDao.dispatchByChannel(item, channelId)
                    else
                        messagesDao.insertList(item)
                }

            }.asLiveData()
        }


        /**
         * There is no network step: this emits whatever ChannelDao holds for the channel and
         * community.
         */
        fun observeMessages(channelId: String, communityId: String): Flow<Message?> {
            return channelDao.observeMessages(channelId, communityId)
        }

        /**
         * Network only: loads the group given by the message's inGroupId and targets id, with the
         * last argument null, and caches nothing.
         */
        fun getQuicklist(msg: Message): LiveData<Resource<QuickList>> {
            return object : NetworkOnlyResource<QuickList>() {
                override fun createCall() =
                        communityApi.getGroup(msg.inGroupId, msg.targets.id, null)
            }.asLiveData()
        }

        /**
         * Network only: the users who replied are returned uncached, with the second argument
         * null.
         */
        fun getRepliedUsers(msg: Message): LiveData<Resource<List<Assignee>>> {
            return object : NetworkOnlyResource<List<Assignee>>() {
                override fun createCall() =
                        messagesApi.getRepliedUsers(msg.id, null)
            }.asLiveData()
        }

        /**
         * Network only: the votes are returned to the caller and nothing is stored.
         */
        fun getVotes(msg: Message): LiveData<Resource<List<Vote>>> {
            return object : NetworkOnlyResource<List<Vote>>() {
                override fun createCall(): Call<List<Vote>> = messagesApi.getVotes(msg.id)
            }.asLiveData()
        }

        /**
         * Requests 10 more timeline items, passing last.score converted to Long as the final
         * argument. Results are added with insertList and never dispatched by channel, and
         * failures are ignored, so the caller gets no signal either way.
         */
        fun refreshTimeline(communityId: String, channelId: String, last: Message) {
            timelineApi.getTimeline(communityId, channelId, "latest_replies,latest_interested,latest_registered,poll.latest_votes,survey.questions,survey.latest_submissions,permissions",
                    10, null, last.score.toLong())
                    .enqueue(object : Callback<List<CompleteMessage>> {
                        override fun onFailure(call: Call<List<CompleteMessage>>, t: Throwable) {}

                        override fun onResponse(call: Call<List<CompleteMessage>>, response: Response<List<CompleteMessage>>) {
                            if (response.isSuccessful) {
                                // Retrofit delivers callbacks on the main thread on Android, so
                                // the database write moves to the disk executor.
                                appExecutors.diskIO().execute {
                                    val list = response.body()!!
                                    list.forEach { it.inMyTimeline = it.channel.isFollowing }
                                    messagesDao.insertList(list)
                                }
                            }
                        }
                    })

        }

        fun markInterested(msg: Message): LiveData<Resource<Void>> {
            return object : NetworkOnlyResource<Void>() {
                override fun createCall() = messagesApi.markInteresting(msg.id)

                override fun saveCallResult(item: Void?) {
                    super.saveCallResult(item)
                    appExecutors.diskIO().execute { messagesDao.markRead(msg.id) }
                }

            }.asLiveData()
        }

        /**
         * Pins the message in channelId of the message's own group, and the server answers with
         * the updated Channel.
         */
        fun  pin(msg: Message, channelId: String): LiveData<Resource<Channel>> {
            return object : NetworkOnlyResource<Channel>() {
                override fun createCall() = timelineApi.pinMessage(msg.inGroupId, channelId, PinMessageRequest(msg.id))


                override fun saveCallResult(item: Channel?) {
                    // The body must be non-null here; its community id, channel id and
                    // pinnedMessage are written through ChannelDao on the disk executor.
                    appExecutors.diskIO().execute { channelDao.insertMessage(item!!.communityId, item.id, item.pinnedMessage) }
                }

            }.asLiveData()
        }

        /**
         * This fire-and-forget refresh is used after follow, unfollow and votes. Failures are
         * ignored, and a success overwrites the cached row through insert, except for ISSUEV2
         * messages, which are skipped here just as in getMessage.
         */
        fun refreshMessage(id: String) {
            messagesApi.getMessage(id, "latest_replies,latest_interested,latest_registered,poll.latest_votes,survey.questions,survey.latest_submissions,permissions").enqueue(object : Callback<Message?> {
                override fun onFailure(call: Call<Message?>, t: Throwable) {
                }

                override fun onResponse(call: Call<Message?>, response: Response<Message?>) {
                    if (response.isSuccessful) appExecutors.diskIO().execute {
                        val message = msgTransformer.toCompleteMessage(response.body())
                        message.inMyTimeline = message.channel.isFollowing
                        if (message.msgType != MsgTypeEnum.ISSUEV2) messagesDao.insert(message)
                    }
                }
            })
        }


        /**
         * Sends msg to groupId together with reload and the include list; the message the server
         * returns is cached with insertAll after its timeline flag is set.
         */
        fun saveMessage(groupId: String, msg: Message, reload: Boolean): LiveData<Resource<Message>> {
            return object : NetworkOnlyResource<Message>() {
                override fun createCall() = messagesApi.saveMessage(groupId, msg, reload, "latest_replies,latest_interested,latest_registered,poll.latest_votes,survey.questions,survey.latest_submissions,permissions")


                override fun saveCallResult(item: Message?) {
                    super.saveCallResult(item)
                    appExecutors.diskIO().execute { messagesDao.insertAll(msgTransformer.toCompleteMessage(item).apply { inMyTimeline = channel.isFollowing }) }
                }

            }.asLiveData()
        }

        fun saveVote(msg: Message, answerId: Int): LiveData<Resource<Void>> {
            // The vote body carries only the chosen answer id and is built once, before the
            // resource is created.
            val request = VoteRequest().apply { choice = answerId }
            return object : NetworkOnlyResource<Void>() {
                override fun createCall() = messagesApi.vote(msg.id, request)

                /**
                 * After the vote, the message is re-fetched so the cached poll data follows the
                 * server.
                 */
                override fun saveCallResult(item: Void?) {
                    super.saveCallResult(item)
                    refreshMessage(msg.id)
                }

            }.asLiveData()
        }

        fun unMarkInterested(msg: Message): LiveData<Resource<Void>> {
            return object : NetworkOnlyResource<Void>() {
                override fun createCall() = messagesApi.unmarkInteresting(msg.id)

                override fun saveCallResult(item: Void?) {
                    super.saveCallResult(item)
                    appExecutors.diskIO().execute { messagesDao.deleteByGroup(msg.id) }
                }
            }.asLiveData()
        }

        /**
         * Has the same shape as pin: whatever pinnedMessage the returned Channel carries is
         * written through the same insertMessage call.
         */
        fun unPin(msg: Message, channelId: String): LiveData<Resource<Channel>> {
            return object : NetworkOnlyResource<Channel>() {
                override fun createCall() = timelineApi.unPinMessage(msg.inGroupId, channelId)


                override fun saveCallResult(item: Channel?) {
                    appExecutors.diskIO().execute { channelDao.insertMessage(item!!.communityId, item.id, item.pinnedMessage) }
                }

            }.asLiveData()
        }


        /**
         * Mirrors follow: the response is discarded, and the message is re-fetched with
         * refreshMessage instead.
         */
        fun unfollow(msg: Message): LiveData<Resource<Message>> {
            return object : NetworkOnlyResource<Message>() {
                override fun createCall() = messagesApi.unFollowMessage(msg.id)

                override fun saveCallResult(item: Message?) {
                    super.saveCallResult(item)
                    refreshMessage(msg.id)
                }
            }.asLiveData()
        }
    }
