/*
 * Abstract ViewModel that passes message, reply, event and issue actions straight to five
 * repositories and returns their LiveData or Flow results unchanged, keeping no state of its own.
 * The signed-in account and the active community are exposed as LiveData converted from
 * AccountRepository flows in viewModelScope. Subclasses reach the account and message repositories
 * through protected getters.
 */
package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.asLiveData
import app.repository.AccountRepository
import app.repository.EventRepository
import app.repository.WarningsRepository
import app.repository.MessageRepository
import app.repository.MessageReplyRepository
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.CommunityEntity
import com.ixretec.ixretec.api.model.Event
import com.ixretec.ixretec.api.model.Issue
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.Presence
import com.ixretec.ixretec.api.model.Question
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.model.Status
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.flow.Flow

abstract class MessagesViewModel(
    private var messageRepo: MessageRepository,
    private val eventsRepository: EventRepository,
    private var accountRepository: AccountRepository,
    private val issueRepository: WarningsRepository,
    private val repliesRepository: MessageReplyRepository,
): ViewModel() {

    /**
     * asLiveData collects myAccountFlow in the ViewModel's coroutine context, and only while the
     * LiveData has active observers. accountLiveData below converts the same flow separately, so
     * the two are distinct LiveData instances, each running its own collection.
     */
    private val currentAccount: LiveData<Account> = accountRepository.myAccountFlow.asLiveData(viewModelScope.coroutineContext)

    private val communityLiveData: LiveData<CommunityEntity?> = accountRepository.activeCommunityFlow.asLiveData(viewModelScope.coroutineContext)
    val accountLiveData: LiveData<Account> = accountRepository.myAccountFlow.asLiveData(viewModelScope.coroutineContext)

    fun like(msg: Message): LiveData<Resource<Void>> {
        return messageRepo.markInterested(msg)
    }

    /**
     * Unlike attend, this returns a Flow, so results reach the caller through collecting it in a
     * coroutine rather than by observing.
     */
    fun unattend(event: Event): Flow<Resource<Boolean>> {
        return eventsRepository.unRegisterEvent(event)
    }

    /**
     * msg must not be null, because the !! throws a NullPointerException before the repository is
     * called; follow, deleteMessage, likeReply and unlikeReply keep the same rule.
     */
    fun unfollow(msg: Message?): LiveData<Resource<Message>> = messageRepo.unfollow(msg!!)

    /**
     * A null issue or status is passed on as it is, with no check made here.
     */
    fun updateIssueStatus(issue: Issue?, status: Status?): LiveData<Resource<Void>> = issueRepository.updateIssueStatus(issue, status)

    fun answerQuestion(msg: Question, answerId: Int): LiveData<Resource<Void>> =
        messageRepo.saveVote(msg, answerId)

    fun attend(event: Event, presence: Presence): LiveData<Resource<Presence>> = eventsRepository.addPresence(event, presence)

    fun deleteMessage(msgId: String?): LiveData<Resource<Void>> = messageRepo.deleteMessage(msgId!!)


    fun follow(msg: Message?): LiveData<Resource<Message>> {
        return messageRepo.follow(msg!!)
    }

    fun unlike(msg: Message): LiveData<Resource<Void>> = messageRepo.unMarkInterested(msg)

    fun likeReply(reply: Reply?): LiveData<Resource<Void>> = repliesRepository.markInterested(reply!!)

    fun unlikeReply(reply: Reply?): LiveData<Resource<Void>> = repliesRepository.unMarkInterested(reply!!)

    fun getCurrentAccount(): LiveData<Account> = currentAccount

    protected fun getAccountRepository(): AccountRepository = accountRepository

    fun getCommunityLiveData(): LiveData<CommunityEntity?> = communityLiveData

    protected fun getMessageRepository() = messageRepo

}
