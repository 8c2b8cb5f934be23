/*
 * Serves one request-form submission to a reply screen, loaded from the repository by the id saved
 * under "submissionId". A single submission flow feeds two things: a LiveData from which the
 * permissions, reply rights, status-change transitions and cancel transition are derived, and a
 * paged flow of replies. Posting, marking interest and refreshing go straight to the repositories,
 * and each returns its own LiveData of the result.
 */
package com.ixretec.ixretec.ui.forms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.ixretec.ixretec.api.model.CreateReply
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.model.RequestSubmission
import com.ixretec.ixretec.api.model.WorkflowTransition
import com.ixretec.ixretec.mvp.ValueLiveData
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.filterNotNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.chat.replies.ReplyViewModel
import app.repository.AccountRepository
import app.repository.NestedReplyRepository
import app.repository.RequestFormsRepository

@OptIn(androidx.paging.ExperimentalPagingApi::class)
@HiltViewModel
class RequestSubmissionViewModel @Inject constructor(
        savedStateHandle: SavedStateHandle,
        accountRepository: AccountRepository,
        private val repliesRepository: NestedReplyRepository,
        private val formsRepo: RequestFormsRepository
) : ViewModel(), ReplyViewModel {

    /**
     * The !! makes creating the view model throw when the saved state has no "submissionId".
     */
    private val submissionFlow = formsRepo.getSubmission(
        savedStateHandle.get<String>("submissionId")!!
    )

    /**
     * Null emissions are dropped, so the value stays null until the first submission arrives and
     * is collected by an active observer.
     */
    private val submissionLiveData: LiveData<RequestSubmission> =
        submissionFlow.filterNotNull().asLiveData(viewModelScope.coroutineContext)

    // Captured once, when the view model is created.
    private val companyName: String? =
        submissionLiveData.value?.company?.name

    private val permissionsLiveData =
        submissionLiveData.map(PermissionsSelector)

    private val statusChangeTransitionsLiveData: LiveData<List<WorkflowTransition>> =
        submissionLiveData.map(StatusChangeTransitions)

    private val cancelTransitionLiveData: LiveData<WorkflowTransition?> =
        submissionLiveData.map(CancelTransitionFinder)

    override val accountLiveData =
        accountRepository.myAccountFlow.asLiveData()

    override val disabled: LiveData<Boolean> = MutableLiveData(false)

    /**
     * This becomes true once the loaded submission's permissions include the reply permission.
     */
    override val canReply =
        permissionsLiveData.map(PermissionFilter)

    override val isSending: LiveData<Boolean> = MutableLiveData(false)

    override val confirmMessageResId: Int = R.string.privacy

    override fun postReply(text: String): LiveData<Resource<Reply>> {
        // Before a submission has loaded there is nothing to reply to, so an empty LiveData is
        // returned instead of calling the repository.
        val submission = submissionLiveData.value ?: return ValueLiveData.empty()
        // An empty LiveData also stands in when the repository gives back null, so callers always
        // get something to observe.
        return formsRepo.saveReply(submission.id, CreateReply(text)) ?: ValueLiveData.empty()
    }

    /**
     * flatMapLatest drops the old paging stream and starts a new one for each submission emission,
     * and cachedIn keeps loaded pages for the life of the view model's scope.
     */
    override val replyFlow: Flow<PagingData<Reply>> =
            submissionFlow.filterNotNull().flatMapLatest { submission ->
                formsRepo.pagedReplies(submission.id)
            }.cachedIn(viewModelScope)

    override val selectedReplyId = MutableLiveData<String?>(null)

    fun getCancelTransition() = cancelTransitionLiveData

    fun getSubmission() = submissionLiveData

    fun getPermissions() = permissionsLiveData

    fun getStatusChangeTransitions() = statusChangeTransitionsLiveData

    /**
     * The !! throws when the reply is null, so callers must pass a reply that is present.
     */
    fun markInterested(reply: Reply?): LiveData<Resource<Void>> =
        repliesRepository.markInterested(reply!!)

    fun unmarkInterested(reply: Reply?): LiveData<Resource<Void>> =
        repliesRepository.unMarkInterested(reply!!)

    /**
     * Emits a loading state with no data first, then whatever the repository refresh returns; the
     * work starts only once the result is observed.
     */
    fun refreshSubmission(submissionId: String): LiveData<Resource<RequestSubmission>> =
        liveData {
            emit(Resource.loading(null))
            emit(formsRepo.refreshSubmission(submissionId))
        }

}
