/*
 * Loads the reply whose id is stored under the "replyId" saved-state key and lets the screen
 * delete it. The id flow is switched onto the nested reply repository's observation of that reply
 * and held as a StateFlow. deleteReply reads that current value to send the delete to the
 * repository matching the owner id prefix.
 */
package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.MessageReplyRepository
import app.repository.NestedReplyRepository
import app.repository.RequestFormsRepository
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.repositories.DiscountsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class DeleteReplyViewModel @Inject constructor(
    private val repliesRepository: MessageReplyRepository,
    private val formsRepo: RequestFormsRepository,
    private val discountRepo: DiscountsRepository,
    private val nestedRepliesRepository: NestedReplyRepository,
    private val savedStateHandle: SavedStateHandle) : ViewModel() {

    private val replyIdFlow = savedStateHandle.getStateFlow("replyId", null as String?)

    /**
     * With Lazily, collection starts only at the first subscriber, so value stays null until
     * something collects. A null id maps to an empty flow, which also leaves value null.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val replyFlow = replyIdFlow.flatMapLatest { replyId ->
        replyId?.let { nestedRepliesRepository.observeReply(it) } ?: flowOf<Reply>()
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    private val companyNameFlow = replyFlow.map { it?.company?.name }

    // The owner id prefix tells which repository owns the reply
    fun deleteReply(): LiveData<Resource<Void>> = replyFlow.value!!.let { r ->
        r.ownerId!!.let { ownerId ->
            when {
                // Needs a loaded reply with a non-null ownerId, or the !! calls throw. For
                // example, an owner id starting with "56" goes to
                // discountRepo.deleteReply(ownerId, r.id), and an id matching none of the three
                // prefixes falls through to repliesRepository.
                ownerId.startsWith("63") -> formsRepo.deleteReply(ownerId, r.id)
                ownerId.startsWith("56") -> discountRepo.deleteReply(ownerId, r.id)
                ownerId.startsWith("16") -> nestedRepliesRepository.deleteReply(ownerId, r.id)
                else -> repliesRepository.deleteReply(ownerId, r.id)
            }
        }
    }
}
