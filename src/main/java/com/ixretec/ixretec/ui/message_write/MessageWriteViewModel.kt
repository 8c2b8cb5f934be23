/*
 * Holds the draft of a message being written: the message itself, its channel, location, quick
 * list, issue type and scheduling flag. It saves the draft through the repository that matches the
 * message's subtype. The active community drives the issue-type and channel lists. The selected
 * channel id, seeded from saved state, is combined with the community to find the selected
 * channel, and that channel drives the quick lists and the "write in" heading. initMessage has to
 * run, and the community has to have emitted, before saveMessage, which dereferences both with !!.
 */
package com.ixretec.ixretec.ui.message_write

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.repository.AccountRepository
import app.repository.ChannelRepository
import app.repository.EventRepository
import app.repository.WarningsRepository
import app.repository.CommunityMembersRepository
import app.repository.MessageRepository
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Channel
import com.ixretec.ixretec.api.model.DynamicSupply
import com.ixretec.ixretec.api.model.Event
import com.ixretec.ixretec.api.model.Issue
import com.ixretec.ixretec.api.model.IssueType
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.MsgTypeEnum
import com.ixretec.ixretec.api.model.PublishStatus
import com.ixretec.ixretec.api.model.Question
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ValueLiveData
import com.ixretec.ixretec.ui.turnover.reporting.ResourceText
import com.ixretec.ixretec.util.HtmlUtils
import upload.UploadedFile
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class MessageWriteViewModel @Inject constructor(
    application: Application,
    accountRepository: AccountRepository,
    messageRepository: MessageRepository,
    membersRepository: CommunityMembersRepository,
    issueRepository: WarningsRepository,
    eventRepository: EventRepository,
    private val channelRepo: ChannelRepository,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {
    private val messageRepo: MessageRepository = messageRepository
    private val membersRepo: CommunityMembersRepository = membersRepository
    private val issueRepo: WarningsRepository = issueRepository
    private val eventRepo: EventRepository = eventRepository

    private val accountFlow = accountRepository.myAccountFlow
    /**
     * filterNotNull holds back every flow and LiveData built on this one until a community exists,
     * so community.id is never read from null.
     */
    private val communityFlow = accountRepository.activeCommunityFlow.filterNotNull()

    val communityLiveData = communityFlow.asLiveData(viewModelScope.coroutineContext)
    val messageLiveData = MutableLiveData<Message?>(null)
    private val errorLiveData = MutableLiveData<String?>(null)
    val locationLiveData = MutableLiveData<LatLng?>(null)

    val quickListLiveData = MutableLiveData<QuickList?>()
    val issueTypeLiveData = MutableLiveData<IssueType?>()

    val channelIdFlow = MutableStateFlow<String?>(savedStateHandle.get<String?>("channelId"))
    /**
     * Looks the channel up again whenever the id or the community changes; a null id gives a null
     * channel with no repository call. SharingStarted.Lazily starts on the first subscriber and
     * keeps running for the life of viewModelScope.
     */
    val selectedChannelFlow = combine(channelIdFlow, communityFlow) { channelId, community ->
        if (channelId == null) null else channelRepo.getChannel(community.id, channelId)
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * With no channel the heading argument is an empty string; otherwise it is the channel name
     * with its HTML stripped to plain text.
     */
    private val turnoverFlow = selectedChannelFlow.map { channel ->
        ResourceText(
            R.string.write_in, arrayOf<Any>(
                HtmlUtils.htmlToPlainText(
                    channel?.name ?: ""
                )
            )
        )
    }

    val issueTypesLiveData = communityLiveData.switchMap {
        issueRepo.loadIssueTypes(it.id)
    }

    var uploadHelper: LocationLiveData = LocationLiveData(application)
        private set
    /**
     * Passed on when saving an event or a generic message; issue saves do not use it.
     */
    private var scheduled = false

    val channelsLiveData = communityLiveData.switchMap { community ->
        channelRepo.getChannels(community.id, false, true, null, viewModelScope)
    }

    val companyLiveData = accountRepository.activeCompanyFlow.asLiveData(viewModelScope.coroutineContext)
    var attachments: List<UploadedFile>? = null

    /**
     * When no channel is selected this yields an empty LiveData, so no group lookup is made.
     */
    val quickListsLiveData = selectedChannelFlow.asLiveData().switchMap { channel: Channel? ->
        if (channel == null) ValueLiveData.empty() else {
            membersRepo.getGroups(channel.communityId, channel.id)
        }
    }

    fun getAccountFlow(): Flow<Account> = accountFlow

    fun getTurnoverFlow(): Flow<ResourceText> = turnoverFlow

    fun initMessage(typeEnum: MsgTypeEnum) {
        val message = when (typeEnum) {
            MsgTypeEnum.ISSUE -> Issue()
            MsgTypeEnum.QUESTION -> Question()
            MsgTypeEnum.EVENT -> Event()
            MsgTypeEnum.DYNAMICSUPPLY -> DynamicSupply()
            else -> Message()
        }
        // The message takes the channel id selected at this moment; selecting a channel later does
        // not change this message's channelId.
        message.msgType = typeEnum
        message.channelId = channelIdFlow.value
        messageLiveData.value = message
    }

    fun saveMessage(scheduleAt: Calendar?): LiveData<Resource<Message>> {
        // Throws if the community has not emitted yet or no message has been initialised.
        val id = communityLiveData.value!!.id
        val message = messageLiveData.value!!

        // A null scheduleAt leaves the message's publishStatus and scheduledAt as they already
        // are.
        if(scheduleAt != null) {
            message.publishStatus = PublishStatus.SCHEDULED
            message.scheduledAt = scheduleAt.time
        }

        // Issue and Event go to their own repositories; every other type, including Question and
        // DynamicSupply, goes to the generic message repository.
        return when(message) {
            is Issue -> issueRepo.saveMessage(id, message)
            is Event -> eventRepo.saveEvent(id, message, scheduled)
            else -> messageRepo.saveMessage(communityLiveData.value!!.id, message, scheduled)
        }
    }

    fun selectChannel(channel: Channel) {
        channelIdFlow.value = channel.id
    }

    fun selectIssueType(target: IssueType) {
        issueTypeLiveData.value = target
    }

    fun selectQuickList(list: QuickList?) {
        quickListLiveData.value = list
    }

    fun setScheduled(scheduled: Boolean) {
        this.scheduled = scheduled
    }

    fun setLocation(point: LatLng, onlyIfUnset: Boolean) {
        //when onlyIfUnset is true, only update locationLiveData if no location is set yet
        if(!onlyIfUnset || (onlyIfUnset && locationLiveData.value == null)) {
            locationLiveData.value = point
        }
    }

    fun setMessage(message: Message) {
        messageLiveData.value = message
    }

    override fun onCleared() {
        super.onCleared()

        // Resets the draft, location, error, quick list, channel id and scheduling flag;
        // issueTypeLiveData is left as it is.
        messageLiveData.value = null
        locationLiveData.value = null
        errorLiveData.value = null
        quickListLiveData.value = null
        channelIdFlow.value = null
        scheduled = false
    }
}
