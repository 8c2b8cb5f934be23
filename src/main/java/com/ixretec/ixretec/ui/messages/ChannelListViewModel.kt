/*
 * Drives the channel list for the active community by merging account environment changes and
 * reload requests into one ChannelsQuery, and switching each new query onto a fresh repository
 * load of the channels. The selected channel and its id are derived from the loaded list through
 * the isSelected flag. Follow, unfollow, read and active-channel calls go straight to
 * ChannelRepository. The init block seeds the query before attaching sources, because both source
 * callbacks copy the current query and would only yield null without that seed.
 */
package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.repository.AccountRepository
import app.repository.ChannelRepository
import app.repository.NotificationsRepository
import com.ixretec.ixretec.api.model.Channel
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ValueLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ChannelListViewModel @Inject constructor(
    private val channelRepository: ChannelRepository,
    accountRepository: AccountRepository,
    notificationsRepository: NotificationsRepository,
) : ViewModel() {

    /**
     * Notifications as they arrive while the app runs; the journal reloads on new messages and
     * replies.
     */
    val notifications = notificationsRepository.notifications

    private val activeEnvironment = accountRepository.activeStateFlow.asLiveData(viewModelScope.coroutineContext)

    private val reloadTrigger = MutableLiveData<Boolean>()
    /**
     * Makes requestReload one-shot: after its first call, later calls are ignored for the
     * ViewModel's lifetime, while forceReload does not check this flag.
     */
    private var reloadRequested = false
    private var prelaunch = false

    fun setActiveChannelIds(communityId: String, channelId: String, active: Boolean) {
        viewModelScope.launch {
            channelRepository.setChannelAsActive(communityId, channelId, active)
        }
    }


    data class ChannelsQuery(
        val community: String?,
        val activeCompany: String?,
        val reload: Boolean,
        val isPrelaunch: Boolean,
    )

    private val queryState = MediatorLiveData<ChannelsQuery>()

    /**
     * Each new query replaces the previous load, and an empty source is used while there is no
     * community. selectedChannelId is read at the moment a query arrives, so the current selection
     * is handed to the load as a value rather than observed.
     */
    val channels: LiveData<Resource<List<Channel>>> = queryState.switchMap { query ->
        if (query?.community == null) {
            ValueLiveData.empty()
        } else {

            channelRepository.getChannels(query.community, query.reload, false, selectedChannelId.value, viewModelScope)
        }
    }.distinctUntilChanged()

    val selectedChannel = channels.map { channels: Resource<List<Channel>>? ->
        channels?.data?.firstOrNull { it.isSelected }
    }.distinctUntilChanged()

    val selectedChannelId = selectedChannel.map { it?.id }.distinctUntilChanged()

    fun setPrelaunch(prelaunch: Boolean) {
        this.prelaunch = prelaunch
    }


    fun updateChannel(channel: Channel): LiveData<Resource<Channel>> =
         channelRepository.unFollowChannel(channel)


    fun fetchChannel(channel: Channel): LiveData<Resource<Channel>> =
         channelRepository.followChannel(channel)

    init {
        queryState.value = ChannelsQuery(null, null, false, false)


        queryState.addSource(activeEnvironment) {
            val query = queryState.value
            // Only a change of community or company rewrites the query, so repeated emissions of
            // the same environment start no new load, and the reload flag keeps its earlier value.
            if (query?.community != it?.environment?.communityId ||
                query?.activeCompany != it?.environment?.companyId) {

                queryState.value = query?.copy(community = it?.environment?.communityId,
                    activeCompany = it?.environment?.companyId)
            }
        }

        queryState.addSource(reloadTrigger) {
            // The reload flag stays in the query afterwards, so a later community change also
            // loads with that flag.
            queryState.value = queryState.value?.copy(reload = it)
        }
    }

    fun requestReload(prelaunch: Boolean) {
        if (!reloadRequested) {
            reloadTrigger.value = prelaunch
            reloadRequested = true
        }
    }


    // -1 when no channel is selected, 0 when there is no channel data yet
    val selectedChannelIndex: Int
        get() = channels.value?.data?.indexOfFirst { it.isSelected } ?: 0

    fun markChannelViewed(channelId: String) {
        // Without an active community id nothing is marked.
        activeEnvironment.value?.environment?.communityId?.let {
            channelRepository.markChannelRead(it, channelId)
        }
    }

    fun forceReload() {
        reloadTrigger.value = true
    }

    fun setActiveChannel(channel: Channel) {
        // Choosing the channel that is already selected launches nothing.
        if (selectedChannelId.value != channel.id) {
            viewModelScope.launch {
                channelRepository.setChannelAsActive(channel.communityId, channel.id, false)
            }
        }
    }
}
