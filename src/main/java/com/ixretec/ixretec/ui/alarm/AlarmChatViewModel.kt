package com.ixretec.ixretec.ui.alarm

import androidx.datastore.core.DataStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import preferences.AlarmPreferences
import app.repository.AccountRepository
import app.repository.AlarmChatRepository
import app.spinner2.DateItem
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.ChatChannel
import com.ixretec.ixretec.api.model.ChatMessage
import com.ixretec.ixretec.api.utils.ContentComparable
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import java.util.Calendar

@HiltViewModel
class AlarmChatViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val accountRepository: AccountRepository,
    private val chatRepository: AlarmChatRepository,
    private val dataStore: DataStore<AlarmPreferences>
) : ViewModel() {

    val chatId: LiveData<String> = savedStateHandle.getLiveData<String>("chatId")

    private val channelState: LiveData<Resource<ChatChannel>> = chatId.switchMap {
        chatRepository.getChatChannel(it, false)
    }

    val channel: LiveData<Resource<ChatChannel>>
        get() = channelState

    private val channelFlow: Flow<Resource<ChatChannel>> = channelState.asFlow()
    private val accountFlow: Flow<Account> = accountRepository.myAccountFlow.distinctUntilChanged()

    /**
     * Participants of the channel as profile list items
     */
    val participantProfiles: LiveData<List<ProfileListItem>> = channelState.map { res ->
        res.data?.participants?.map { participant ->
            ProfileListItem.createFromCompany(participant)
        } ?: emptyList()
    }

    /**
     * Internal message list
     */
    private val messagesFlow: Flow<Resource<List<ChatMessage>>> = chatId.switchMap {
        chatRepository.getChatMessages(it, true)
    }.asFlow().filterNotNull()

    /**
     * Convert the raw list of messages to a nicely formatted list by
     * <ul>
     *     <li>Add date labels to separate between days</li>
     * </ul>
     */
    val chatMessagesWithDays: LiveData<Resource<List<ContentComparable>>> = (messagesFlow
        .combine(accountFlow) { res, account ->
            val messages = res.data?.let { buildMessagesWithDays(it, account) } ?: emptyList()
            // The mapped list is kept for LOADING and ERROR too, so the messages stay on screen
            // while refreshing or after a failure.
            when (res.status) {
                Resource.Status.SUCCESS -> Resource.success(messages)
                Resource.Status.LOADING -> Resource.loading(messages)
                // An ERROR resource must carry an error, or this throws.
                Resource.Status.ERROR -> Resource.error(res.error!!, messages)
            }
        }).distinctUntilChanged().asLiveData(viewModelScope.coroutineContext)

    /**
     * Show the 'on my way' button
     */
    val shouldShowOnMyWayButton: LiveData<Boolean> =
        channelFlow.combine(accountFlow) { res, account ->
            computeShowOnMyWay(account, res.data)
        }.asLiveData(viewModelScope.coroutineContext)

    /**
     * This reports open until channel data arrives.
     */
    val channelClosed: LiveData<Boolean> =
        channelState.map { it.data?.isClosed ?: false }

    /**
     * Only the owner of an open channel may close it. This is false until channel data arrives.
     */
    val canCloseChannel: LiveData<Boolean> =
        channelFlow.combine(accountFlow) { channelResource, account ->
            channelResource.data?.let { channel ->
                channel.account.id == account.id && !channel.isClosed
            } ?: false
        }.asLiveData(viewModelScope.coroutineContext)

    /**
     * The button shows for an open channel of another account that this account
     * is not yet on its way to. A missing channel owner id never counts as mine.
     */
    private fun computeShowOnMyWay(account: Account?, chatChannel: ChatChannel?): Boolean {
        val validData = account != null && chatChannel != null
        // If the owner id is missing, the elvis gives true, which never equals an account id, so
        // isMine is false.
        val isMine = account?.id == (chatChannel?.account?.id ?: true)
        // A missing channel counts as closed, which hides the button.
        val isClosed = chatChannel?.isClosed ?: true
        // A missing onMyWay list counts as already on the way.
        val isOnMyWay = chatChannel?.onMyWay?.any { it.id == account?.id } ?: true

        return validData && !isMine && !isClosed && !isOnMyWay
    }

    /**
     * Take the plain list of messages and inject DateItem in between messages of different days.
     *
     * @param messages the raw messages
     * @return a new list with DateItem injected
     */
    private fun buildMessagesWithDays(messages: List<ChatMessage>, myAccount: Account): List<ContentComparable> {
        val newList = mutableListOf<ContentComparable>()
        // This sets the `mine` flag on the caller's message objects before any are copied into the
        // new list.
        messages.forEach { it.mine = it.account.id == myAccount.id }
        for (message in messages) {
            // If the current set of messages isn't empty and the last element is a ChatMessage
            // (as opposed to a DateItem) and the day isn't the same as the current element, the
            // previous message was the last one for the day. So add a DateItem for that day.
            if (newList.isNotEmpty() && newList.last() is ChatMessage) {
                val lastDateTime = newList.last() as ChatMessage
                val lastCal = Calendar.getInstance().also { it.time = lastDateTime.createdAt }
                val currentCal = Calendar.getInstance().also { it.time = message.createdAt }
                // The year and the day of the year are compared. For example, a message at 23:50 on day 100
                // followed by one at 00:10 on day 101 puts a DateItem dated 23:50 on day 100
                // between them.
                if (lastCal.get(Calendar.YEAR) != currentCal.get(Calendar.YEAR) ||
                    lastCal.get(Calendar.DAY_OF_YEAR) != currentCal.get(Calendar.DAY_OF_YEAR)) {
                    newList.add(DateItem(lastDateTime.createdAt))
                }
            }
            // Make sure not to duplicate elements
            if (!newList.contains(message)) {
                newList.add(message)
            }
        }

        return newList
    }

    fun markAsRead() {
        viewModelScope.launch(viewModelScope.coroutineContext) {
            // Like the other actions here, this needs chatId to be set in the saved state, or it
            // throws.
            chatRepository.markAlarmAsRead(chatId.value!!)
        }
    }

    fun onMyWay() {
        viewModelScope.launch(viewModelScope.coroutineContext) {
            // If there is no account, nothing is sent.
            accountRepository.getMyAccount()?.let { chatRepository.onMyWay(chatId.value!!, it) }
        }
    }

    fun saveOpenAlarmPreferences() {
        viewModelScope.launch {
            // This stores the current chatId, which may still be null.
            dataStore.updateData { prefs ->
                prefs.copy(chatId = chatId.value)
            }
        }
    }

    fun saveReply(text: String) {
        // Blank text is dropped without starting a coroutine.
        if (text.isNotBlank()) {
            viewModelScope.launch(viewModelScope.coroutineContext) {
                // This throws inside the coroutine if no account is available.
                val account = accountRepository.getMyAccount()!!
                chatRepository.saveChatMessage(chatId.value!!, text, account)
            }
        }
    }

    fun clearOpenAlarmPreferences() {
        viewModelScope.launch {
            dataStore.updateData { prefs ->
                prefs.copy(chatId = null)
            }
        }
    }

    fun closeAlarm() {
        viewModelScope.launch(viewModelScope.coroutineContext) {
            chatRepository.closeAlarm(chatId.value!!)
        }
    }
}
