/*
 * Backs a screen showing one reply and its nested replies through the ReplyViewModel interface.
 * The reply id is read from saved state under "replyId", and the observed reply drives both the
 * posting permission and the paged nested-reply stream. The current account flow feeds the account
 * LiveData and the private-visibility flag. Post, like, unlike and delete calls go straight to the
 * repository and return its LiveData or result.
 */
package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.chat.replies.ReplyViewModel
import app.repository.AccountRepository
import app.repository.NestedReplyRepository
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.CreateReply
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

@HiltViewModel
class NestedReplyViewModel @Inject constructor(
    private val nestedRepliesRepository: NestedReplyRepository,
    private val accountRepository: AccountRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel(), ReplyViewModel {

    /**
     * The "replyId" saved-state entry must exist or construction throws; null emissions are
     * dropped, and equal consecutive replies are suppressed so downstream mappers and paging don't
     * restart.
     */
    val reply = nestedRepliesRepository.observeReply(savedStateHandle["replyId"]!!).filterNotNull().distinctUntilChanged()

    val accountFlow = accountRepository.myAccountFlow

    override val accountLiveData: LiveData<Account> = accountFlow.asLiveData(viewModelScope.coroutineContext)

    override val disabled: LiveData<Boolean> = liveData { emit(false) }

    private val canPostReply: LiveData<Boolean> =
        reply.map { it.permissions.contains("replyowner.post.reply") }
            .asLiveData(viewModelScope.coroutineContext)

    override val canReply: LiveData<Boolean> get() = canPostReply

    /**
     * True only when the current account's visibility is PRIVATE; combine emits nothing until both
     * the account and the reply have emitted once.
     */
    private val shouldShowReplyPrivacy = accountFlow.combine(reply) { account, reply ->
        account?.visibility == Account.Visibility.PRIVATE
    }.asLiveData(viewModelScope.coroutineContext)

    override val confirmMessageResId: Int = R.string.notice_private_message_reply

    /**
     * flatMapLatest cancels the previous paged query whenever a different reply arrives.
     */
    private val replyStates = reply.flatMapLatest { nestedRepliesRepository.getPagedReplies(it) }

    override val selectedReplyId = MutableLiveData<String?>(null)

    /**
     * Posts under the saved-state id rather than the observed reply object.
     */
    override fun postReply(text: String): LiveData<Resource<Reply>> {
        val newReply = CreateReply(text)
        return nestedRepliesRepository.saveReply(savedStateHandle["replyId"]!!, newReply)
    }

    override val replyFlow: Flow<PagingData<Reply>>
        get() = replyStates

    override val isSending: LiveData<Boolean>
        get() = shouldShowReplyPrivacy

    /**
     * A null reply throws before reaching the repository.
     */
    fun unlikeReply(reply: Reply?): LiveData<Resource<Void>> =
        nestedRepliesRepository.unMarkInterested(reply!!)

    fun likeReply(reply: Reply): LiveData<Resource<Void>> = nestedRepliesRepository.markInterested(reply)

    /**
     * Requires both the reply and its ownerId to be non-null.
     */
    fun deleteReply(reply: Reply?) = nestedRepliesRepository.deleteReply(reply!!.ownerId!!, reply.id)
}
