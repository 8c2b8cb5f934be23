/*
 * Serves the alarm screens: the list of chat channels loads whenever a refresh flag is pushed, and
 * alarm creation runs as a one-shot LiveData. The repositories come from Hilt.
 */
package com.ixretec.ixretec.ui.alarm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.ChatChannel
import com.ixretec.ixretec.api.model.ChatChannelListItem
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ValueLiveData
import app.repository.AccountRepository
import app.repository.AlarmChatRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AlarmViewModel @Inject constructor(private val accountRepository: AccountRepository,
                     private val repo: AlarmChatRepository
) : ViewModel() {


    companion object

    private val refreshTrigger = MutableLiveData<Boolean>()

    private val chatIdInput = MutableLiveData<String>()

    private val chatId = chatIdInput as LiveData<String>

    private val account = accountRepository.myAccountFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * Each new value on refreshTrigger swaps in a fresh repo.getChatChannels source, using that
     * flag as its argument, and drops the previous one. Nothing loads until a trigger is set.
     */
    val participants = refreshTrigger.switchMap { repo.getChatChannels(it) }

    private val chatChannel = chatId.switchMap { chatId ->
        chatId?.let {
            repo.getChatChannel(chatId, true)
        } ?: ValueLiveData.empty<ChatChannel>()
    }

    /**
     * Emits a loading state first and then the repository's result. The block is cancelled with
     * viewModelScope.
     */
    fun createAlarm(anonymous : Boolean): LiveData<Resource<String>> = liveData(viewModelScope.coroutineContext) {
        emit(Resource.loading(null))
        emit(repo.createAlarm(anonymous))
    }

    fun setParticipantsTrigger(refresh: Boolean) {
        // Setting the same value again still counts as a new emission and reloads.
        refreshTrigger.value = refresh
    }

    fun triggerParticipantsLoad() {
        refreshTrigger.value = true
    }
}
