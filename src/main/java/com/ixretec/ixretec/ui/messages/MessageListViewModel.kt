/*
 * Builds the message timeline for the active channel, with its pinned and upcoming messages and
 * two community services, as LiveData for a screen. The active channel and reload requests both
 * feed a mediator that holds a TimelineQuery, and each new query makes the repository load
 * messages for that channel. Those complete messages are turned into plain messages with their
 * status kept. requestReload acts only on its first call, triggerReload acts on every call, and
 * loadNextPage needs both messages and the channel to hold values.
 */
package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.repository.AccountRepository
import app.repository.ChannelRepository
import app.repository.EventRepository
import app.repository.WarningsRepository
import app.repository.MessageRepository
import app.repository.MessageReplyRepository
import app.repository.ServicesRepository
import com.ixretec.ixretec.api.model.IxretecService
import com.ixretec.ixretec.api.model.Channel
import com.ixretec.ixretec.api.model.CompleteMessage
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.api.utils.CompleteMessageTransformer
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ValueLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MessageListViewModel @Inject constructor(
        messageRepo: MessageRepository,
        eventsRepository: EventRepository,
        accountRepository: AccountRepository,
        issueRepository: WarningsRepository,
        msgTransformer: CompleteMessageTransformer,
        channelRepository: ChannelRepository,
        repliesRepository: MessageReplyRepository,
        serviceRepository: ServicesRepository
) : MessagesViewModel(messageRepo, eventsRepository, accountRepository, issueRepository, repliesRepository) {

    /**
     * Set by the first requestReload call, so later calls to it change nothing.
     */
    private var initialized = false

    private val reloadRequest = MutableLiveData<Boolean>()

    private val queryTrigger = MediatorLiveData<TimelineQuery>()

    /**
     * A query with no channel yet gives an empty stream, so a reload request made before the
     * channel arrives waits in the query.
     */
    private val completeMessages: LiveData<Resource<List<CompleteMessage>>> = queryTrigger.switchMap { query ->
        val channel = query?.channel
        if (query != null && channel != null) {
            messageRepo.getMessagesAsResource(channel.communityId, channel.id, query.reload)
        } else {
            ValueLiveData.empty()
        }
    }

    /**
     * Status is carried over, and SUCCESS needs data to be non-null. A null resource shows as
     * loading with an empty list.
     */
    val messages: LiveData<Resource<List<Message>>> = completeMessages.map { resource: Resource<List<CompleteMessage>>? ->
        resource?.let {
            val data = it.data?.let { msgTransformer.fromCompleteMessage(it) }
            when (it.status) {
                Resource.Status.SUCCESS -> Resource.success(data!!)
                Resource.Status.LOADING -> Resource.loading<List<Message>>(data)
                else -> Resource.error(it.error!!, data)
            }
        } ?: Resource.loading(listOf())
    }

    private val channel: LiveData<Channel?> = channelRepository.getActiveChannel()

    val pinnedMessage = channel.map { it?.pinnedMessage }.distinctUntilChanged()

    val upcomingMessage = channel.map { it?.upcomingMessage }.distinctUntilChanged()

    val channelUpdates: LiveData<Message?> = channelRepository.getLatestMessage()

    init {
        // Set before it becomes a source, so once the mediator is observed it gets a first query
        // with reload false.
        reloadRequest.value = false
        queryTrigger.addSource(channel) {
            // Only a channel with a different id or communityId replaces the query. If channel 5
            // is emitted again, nothing reloads.
            if (it != null && (queryTrigger.value?.channel?.id != it.id || queryTrigger.value?.channel?.communityId != it.communityId)) {
                queryTrigger.value = queryTrigger.value?.copy(channel = it) ?: TimelineQuery(it, false)
            }
        }
        queryTrigger.addSource(reloadRequest) {
            // Keeps the current channel and replaces only the reload flag. With no channel yet,
            // the query holds null.
            queryTrigger.value = queryTrigger.value?.copy(reload = it) ?: TimelineQuery(null, it)
        }

    }

    /**
     * Follows the current community, gives empty for a null community, and keeps only the data,
     * dropping the status.
     */
    val saltoService: LiveData<Service?> = getCommunityLiveData().switchMap {
        it?.let {
            serviceRepository.getIxretecService(it.id, IxretecService.SALTO, false).map { it.data }
        } ?: ValueLiveData.empty()
    }

    val alarmService: LiveData<Service?> = getCommunityLiveData().switchMap {
        it?.let {
            serviceRepository.getIxretecService(it.id, IxretecService.ALARM, false).map { it.data }
        } ?: ValueLiveData.empty()
    }

    /**
     * Each new value passed through the mediator runs the switchMap transform again.
     */
    data class TimelineQuery(
            val channel: Channel?,
            val reload: Boolean
    )

    fun requestReload(reload: Boolean) {
        if (!initialized) {
            reloadRequest.value = reload
            initialized = true
        }
    }

    fun loadNextPage() {
        // Requires both messages and the active channel to hold values; with no messages nothing
        // is refreshed. The next page follows the oldest message shown, the last of the list.
        messages.value!!.data?.lastOrNull()?.let {
            getMessageRepository().refreshTimeline(channel.value!!.communityId, channel.value!!.id, it)
        }
    }

    fun triggerReload() {
        // Every call sets a new query with reload true, so the repository is asked again for the
        // same channel.
        reloadRequest.value = true
    }

}
