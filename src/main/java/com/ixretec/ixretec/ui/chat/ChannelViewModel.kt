/*
 * Keeps an observable snapshot of one chat channel, named by the "cid" saved-state argument, and
 * lets the UI rename it. On creation it starts watching the channel through the chat client. Each
 * change to the channel's data or member count rebuilds a Channel, dismisses that channel's
 * notifications and stores the result for Compose to read. Renaming goes through the repository
 * and reports loading, success or error as LiveData.
 */
package com.ixretec.ixretec.ui.chat

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.ixretec.ixretec.api.model.EditChannelRequest
import com.ixretec.ixretec.api.utils.ApiResponse
import com.ixretec.ixretec.mvp.Resource
import io.getstream.chat.android.client.models.Channel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import io.getstream.chat.android.offline.extensions.watchChannelAsState
import app.repository.ChatRepository
import io.getstream.chat.android.client.ChatClient

@HiltViewModel
class ChannelViewModel @Inject constructor(
    private val chatRepository: ChatRepository,
    private val chatClient: ChatClient,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * The "!!" throws if "cid" is absent, so this view model must be created with that argument.
     */
    private val channelId = savedStateHandle.get<String>("cid")!!
    private val channelFlow = chatClient.watchChannelAsState(channelId, 0, viewModelScope)
    /**
     * Starts as an empty Channel so that channel can be read before the first update arrives.
     */
    private val channelState = mutableStateOf(Channel())

    init {
        observeChannel()
    }

    val channel: Channel get() = channelState.value

    // observe the channel for updates
    private fun observeChannel() {
        viewModelScope.launch {
            // flatMapLatest drops the previous state's stream when a new one arrives, and combine
            // re-emits whenever either the data or the member count changes.
            channelFlow
                .filterNotNull()
                .flatMapLatest { channelCall ->
                    combine(channelCall.channelData, channelCall.membersCount) { _, _ -> channelCall.toChannel() }
                }
                .collect { channel ->
                    chatClient.dismissChannelNotifications(channel.type, channel.id)
                    setChannel(channel)
                }
        }
    }

    private fun setChannel(payload: Channel) {
        channelState.value = payload
    }

    /**
     * Each call builds a new LiveData whose block runs once it gains an active observer, emitting
     * loading first and then success or error.
     */
    fun editChannelName(name: String): LiveData<Resource<Unit>> = liveData(viewModelScope.coroutineContext) {
        emit(Resource.loading(data = Unit))
        try {
            chatRepository.editChannel(channelId, EditChannelRequest(name))
            emit(Resource.success(data = Unit))
        } catch (e: Throwable) {
            // Any throwable is wrapped in ApiResponse to extract its error.
            emit(Resource.error(ApiResponse<Unit>(e).error!!, Unit))
        }
    }
}
