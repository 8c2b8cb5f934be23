/*
 * Wraps an events API and two local DAOs so callers get LiveData or Flow streams of Resource
 * states for event lists, attendance and saved events. Attendance and attendee calls go straight
 * to the network, while getEvents shows the cached event table and fetches only when it is empty
 * or a reload is requested. After attendance or saved state changes, the server's copy of the
 * message is written to both the complete-message cache and the event cache on the networkIO
 * executor, so observers of either table see the update.
 */
package app.repository

import androidx.lifecycle.LiveData

import app.di.AppExecutors
import app.dao.CompleteMessageDao
import app.dao.EventDao
import app.network.NetworkBoundResource
import app.network.NetworkOnlyResource

import com.ixretec.ixretec.api.model.Event
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.Presence
import com.ixretec.ixretec.api.services.EventsApi
import com.ixretec.ixretec.api.utils.ApiError
import com.ixretec.ixretec.api.utils.ApiResponse
import com.ixretec.ixretec.api.utils.CompleteMessageTransformer
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.events.EventsQuery

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

class EventRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val eventsApi: EventsApi,
    private val eventsDao: EventDao,
    private val messagesDao: CompleteMessageDao,
    private val msgTransformer: CompleteMessageTransformer
) {

    fun addPresence(
        event: Event,
        presence: Presence
    ): LiveData<Resource<Presence>> {

        // Nothing is cached from the returned Presence itself; the caches change only through
        // refreshMessage once the call succeeds.
        return object : NetworkOnlyResource<Presence>() {
            override fun createCall(): Call<Presence> {
                return eventsApi.attend(event.id, presence)
            }

            override fun onSuccess(item: Presence) {
                // викличемо оновлення цього повідомлення, щоб в кеш потрапив актуальний список аттендів
                refreshMessage(event.id)
            }

        }.asLiveData()
    }

    fun getAttending(
        msg: Event
    ): LiveData<Resource<List<Presence>>> {

        return object : NetworkOnlyResource<List<Presence>>() {
            override fun createCall(): Call<List<Presence>> {
                // The attendee list is handed back as is and never written to either DAO.
                return eventsApi.getAttendees(msg.id, null)
            }

        }.asLiveData()
    }

    fun getEvents(
        communityId: String,
        query: EventsQuery
    ): LiveData<Resource<List<Event>>> {

        return object : NetworkBoundResource<List<Event>, List<Event>>(appExecutors) {

            override fun saveCallResult(item: List<Event>) {
                // A reload replaces the whole table, so events the server no longer returns
                // disappear; otherwise the fetched rows are inserted alongside the cached ones.
                if (query.reload) {
                    eventsDao.replaceAll(item)
                } else {
                    eventsDao.insertList(item)
                }
            }

            /**
             * With five cached events and reload false, no request is made and the cached rows are
             * shown; with an empty cache or reload true, the API is called.
             */
            override fun shouldFetch(data: List<Event>?): Boolean = data.isNullOrEmpty() || query.reload

            /**
             * observeEvents takes no community or date arguments, so the stream covers every
             * cached event regardless of the query.
             */
            override fun loadFromDb(): LiveData<List<Event>> = eventsDao.observeEvents()

            /**
             * Uses the same include list as refreshMessage and saveEvent, so every cached event
             * carries the same nested fields.
             */
            override fun createCall(): Call<List<Event>> =
                eventsApi.getEvents(
                    communityId,
                    "latest_replies,latest_interested,latest_registered,poll.latest_votes,survey.questions,survey.latest_submissions,permissions",
                    true,
                    false,
                    query.from,
                    query.to
                )

        }.asLiveData()
    }

    /**
     * The call is enqueued and the method returns at once. Failures and unsuccessful responses
     * leave both caches unchanged.
     */
    fun refreshMessage(id: String) {
        eventsApi.getMessage(id, "latest_replies,latest_interested,latest_registered,poll.latest_votes,survey.questions,survey.latest_submissions,permissions").
        enqueue(object : Callback<Message> {
            override fun onFailure(call: Call<Message>, t: Throwable) {
            }

            override fun onResponse(call: Call<Message>, response: Response<Message>) {
                if (response.isSuccessful) {
                    appExecutors.networkIO().execute {
                        // The body is converted to a complete message and marked as in the
                        // timeline when its channel is followed. The same body is then stored as
                        // an Event, keeping the message and event caches in step.
                        msgTransformer.toCompleteMessage(response.body())!!.let {
                            it.inMyTimeline = it.channel.isFollowing
                            messagesDao.insert(it)
                            eventsDao.insert(response.body() as Event)
                        }
                    }
                }
            }
        })
    }

    fun saveEvent(
            communityId: String,
            event: Event,
            isSaved: Boolean
    ): LiveData<Resource<Message>> = object : NetworkOnlyResource<Message>() {
        override fun createCall(): Call<Message> =
                eventsApi.saveMessage(
                        communityId,
                        event,
                        isSaved,
                        "latest_replies,latest_interested,latest_registered,poll.latest_votes,survey.questions,survey.latest_submissions,permissions"
                )

        override fun onSuccess(item: Message) {
            // The base handling runs first, then the cache writes are handed to the background
            // executor.
            super.onSuccess(item)
            appExecutors.networkIO().execute {
                msgTransformer.toCompleteMessage(item).let {
                    it.inMyTimeline = it.channel.isFollowing
                    messagesDao.insertAll(it)
                    eventsDao.insertAll(item as Event)
                }
            }
        }
    }.asLiveData()

    /**
     * The flow is cold: nothing is sent until it is collected, and it always emits loading before
     * success(true) or an error.
     */
    fun unRegisterEvent(event: Event): Flow<Resource<Boolean>> = flow {
        emit(Resource.loading(null))
        // The try block starts after this call, so an exception thrown by unattend itself reaches
        // the collector rather than becoming an error Resource.
        val response = eventsApi.unattend(event.id, event.presenceId)
        try {
            if(response.isSuccessful) {
                // викличемо оновлення цього повідомлення, щоб в кеш потрапив актуальний список аттендів
                refreshMessage(event.id)

                emit(Resource.success(true))
                // Ends the builder so the error emission below does not also run after a success.
                return@flow
            }
            // Uses the error parsed from the response by ApiResponse, falling back to a
            // NETWORK_ERROR when none is produced.
            emit(Resource.error(ApiResponse(null, response).error ?: ApiError(Resource.ErrorType.NETWORK_ERROR, null), null))
        } catch (e: Throwable) {
            emit(Resource.error(ApiResponse(null, response).error ?: ApiError(Resource.ErrorType.NETWORK_ERROR, null), null))
        }
    }


}
