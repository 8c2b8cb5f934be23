/*
 * Exposes one discount submission, chosen by the "discountId" saved-state argument, to the screen
 * and to the shared reply interface. One repository flow feeds both the submission LiveData, from
 * which the permission-based values are derived, and the paged reply stream, which follows the
 * latest non-null submission's id. Posting a reply reads the id from the current LiveData value,
 * so that LiveData must be observed and loaded first.
 */
package com.ixretec.ixretec.ui.discounts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.ixretec.ixretec.api.model.CreateReply
import com.ixretec.ixretec.api.model.DiscountSubmission
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ValueLiveData
import com.ixretec.ixretec.repositories.DiscountsRepository
import com.chainelsbv.ixretec.geldersepoort.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import app.chat.replies.ReplyViewModel
import app.repository.AccountRepository
import app.repository.MessageReplyRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DiscountSubmissionViewModel @Inject constructor(
        savedStateHandle: SavedStateHandle,
        accountRepository: AccountRepository,
        private val repliesRepository: MessageReplyRepository,
        private val discountsRepository: DiscountsRepository) : ViewModel(),
        ReplyViewModel {

    /**
     * checkNotNull throws while the ViewModel is being constructed if the saved state lacks
     * "discountId".
     */
    private val submissionFlow = discountsRepository.getSubmission(checkNotNull(savedStateHandle["discountId"]))
    /**
     * distinctUntilChanged drops repeated equal submissions, so observers and the derived maps
     * skip identical emissions.
     */
    private val submissionData = submissionFlow.distinctUntilChanged().asLiveData(viewModelScope.coroutineContext)
    /**
     * A null submission maps to an empty list, so every permission check on it reads as not
     * allowed.
     */
    private val permissions = submissionData.map { it?.permissions.orEmpty() }
    /**
     * Status-change transitions appear only when the edit permission is present; otherwise, or for
     * a null submission, the list is empty.
     */
    private val transitions = submissionData.map { if (it?.permissions.orEmpty().contains("discount.discount.edit")) it!!.transitions.filter { it.isStatusChange } else emptyList() }
    /**
     * Null when there is no submission or no transition with id "cancel".
     */
    private val cancelTransition = submissionData.map {
        it?.transitions?.firstOrNull { it.id == "cancel" }
    }

    private val account = accountRepository.myAccountFlow.asLiveData()

    private val sending: LiveData<Boolean> = MutableLiveData(false)
    override val disabled: LiveData<Boolean> = sending

    override val accountLiveData = account
    override val canReply: LiveData<Boolean> = permissions.map { permissions ->
        permissions.contains("replyowner.post.reply")
    }
    private val processing: LiveData<Boolean> = MutableLiveData(false)

    override val confirmMessageResId: Int = R.string.privacy

    /**
     * flatMapLatest cancels the previous reply query when a new submission arrives, and cachedIn
     * shares loaded pages across collectors for the ViewModel's lifetime.
     */
    override val replyFlow = submissionFlow.distinctUntilChanged().filterNotNull().flatMapLatest {
        discountsRepository.getReplies(it.id)
    }.cachedIn(viewModelScope)

    override val selectedReplyId = MutableLiveData<String?>(null)

    override val isSending: LiveData<Boolean>
        get() = processing

    fun getSubmission(): LiveData<DiscountSubmission?> {
        return submissionData
    }

    override fun postReply(text: String): LiveData<Resource<Reply>> {
        // Without a loaded submission, an empty LiveData is returned and the repository is not
        // called.
        val submission = submissionData.value?.id ?: return ValueLiveData.empty()
        return discountsRepository.saveReply(submission, CreateReply(text)) ?: ValueLiveData.empty()
    }

    fun updateReply(reply: Reply?): LiveData<Resource<Void>> {
        return repliesRepository.markInterested(reply!!)
    }

    /**
     * Emits loading first so the UI can show progress, then the repository's single result.
     */
    fun refreshSubmission(submissionId: String): LiveData<Resource<DiscountSubmission>> = liveData {
        emit(Resource.loading(null))
        emit(discountsRepository.refreshSubmission(submissionId))
    }

    fun deleteReply(reply: Reply?): LiveData<Resource<Void>> {
        return repliesRepository.unMarkInterested(reply!!)
    }
}
