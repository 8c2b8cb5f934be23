/*
 * Backs a screen about one chat channel, picked by the "cid" saved-state argument. It watches that
 * channel through the chat client and republishes each new Channel snapshot as Compose state. It
 * also exposes the active community's issue-reporting service as LiveData and sends member role
 * changes and member removals through the chat repository. Channel updates go from
 * watchChannelAsState through the collector started in init into channelHolder. Both mutating
 * calls emit loading first, then success or error.
 */
package com.ixretec.ixretec.ui.chat

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import io.getstream.chat.android.client.channel.state.ChannelState
import io.getstream.chat.android.offline.extensions.watchChannelAsState
import io.getstream.chat.android.client.ChatClient
import com.ixretec.ixretec.api.model.IxretecService
import com.ixretec.ixretec.api.model.ChannelRole
import com.ixretec.ixretec.api.model.CommunityEntity
import com.ixretec.ixretec.api.model.EditChannelRequest
import com.ixretec.ixretec.api.model.EditChannelRoleRequest
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.api.model.UsersWithRole
import com.ixretec.ixretec.api.utils.ApiResponse
import com.ixretec.ixretec.mvp.Resource
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.repository.AccountRepository
import app.repository.ChatRepository
import app.repository.ServicesRepository
import androidx.compose.runtime.mutableStateOf

@HiltViewModel
class ChannelInfoViewModel @Inject constructor(
    accountRepository: AccountRepository,
    serviceRepo: ServicesRepository,
    private val chatRepository: ChatRepository,
    chatClient: ChatClient,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val serviceRepository: ServicesRepository = serviceRepo
    private val communityFlow: Flow<CommunityEntity> = accountRepository.activeCommunityFlow.filterNotNull()

    /**
     * The "cid" argument is required, and the !! throws while the view model is being built if it
     * is absent.
     */
    private val channelId = savedStateHandle.get<String>("cid")!!
    /**
     * The watch runs in viewModelScope, so it stops when the view model is cleared; the flow can
     * hold null, which the init collector skips.
     */
    private val channelState: StateFlow<ChannelState?> =
        chatClient.watchChannelAsState(channelId, 0, viewModelScope)
    /**
     * Read once at construction and not refreshed afterwards.
     */
    val currentUser: User? = chatClient.getCurrentUser()
    /**
     * Holding the channel in Compose state makes readers of channel recompose on each setChannel;
     * until the first snapshot arrives it is an empty Channel().
     */
    private val channelHolder = mutableStateOf(Channel())
    val channel: Channel
        get() = channelHolder.value

    private fun setChannel(channel: Channel) {
        channelHolder.value = channel
    }

    /**
     * switchMap drops the previous community's service LiveData and observes a new lookup whenever
     * the active community changes; reload = false is passed on every lookup.
     */
    private val communityServiceLiveData = communityFlow.asLiveData(viewModelScope.coroutineContext).switchMap { community ->
        serviceRepository.getIxretecService(
            communityId = community.id,
            serviceType = IxretecService.ISSUEREPORTING,
            reload = false
        )
    }

    /**
     * Keeps only the resource's data, which may be null.
     */
    val service: LiveData<Service?> = communityServiceLiveData.map(ServiceFromResource)

    init {
        viewModelScope.launch {
            // flatMapLatest cancels the combine of any earlier ChannelState; combine rebuilds the
            // whole Channel with toChannel() whenever channel data, member count or members emit,
            // ignoring the emitted values themselves.
            channelState.filterNotNull()
                .flatMapLatest {
                    combine(
                        it.channelData,
                        it.membersCount,
                        it.members,
                        transform = { _, _, _ -> it.toChannel() }
                    )
                }
                .collect { setChannel(it) }
        }
    }

    private object ServiceFromResource : (Resource<Service>) -> Service? {
        override fun invoke(resource: Resource<Service>) = resource.data
    }

    /**
     * A cold flow: the request is sent only when collected, and again on every collection.
     */
    fun editChannelRole(memberId: String, memberRole: ChannelRole): Flow<Resource<Unit>> = flow {
        emit(Resource.loading(Unit))
        try {
            val editChannelRoleRequest = EditChannelRoleRequest(
                listOf(UsersWithRole(memberId, memberRole))
            )
            chatRepository.editChannelRole(channelId, editChannelRoleRequest)
            emit(Resource.success(Unit))
        } catch (e: Throwable) {
            // The !! throws if ApiResponse yields no error for the caught exception.
            emit(Resource.error(ApiResponse<Unit>(e).error!!, Unit))
        }
    }

    /**
     * The request is sent with only removeMembers set, and it runs only while the returned
     * LiveData is observed.
     */
    fun removeMember(userId: String): LiveData<Resource<Unit>> =
        liveData(viewModelScope.coroutineContext) {
            emit(Resource.loading(Unit))
            try {
                chatRepository.editChannel(
                    cid = channelId,
                    editChannel = EditChannelRequest(
                        removeMembers = listOf(userId)
                    )
                )
                emit(Resource.success(Unit))
            } catch (e: Throwable) {
                emit(Resource.error(ApiResponse<Unit>(e).error!!, Unit))
            }
        }
}
