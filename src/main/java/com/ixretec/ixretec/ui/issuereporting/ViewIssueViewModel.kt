/*
 * Derives the issue screen's state from the message query. The issue resource feeds the group
 * service, the status transitions, internal-reply visibility, reply permission and the
 * public-issue notice flag. Replies are paged from the public or internal repository according to
 * the selected tab and the message id. Posting goes to whichever repository the tab selects at
 * call time. selectedTab is the shared switch: changing it restarts paging and redirects later
 * posts. Posting and deleting need the message id to be set already, because they read it with a
 * non-null assertion.
 */
package com.ixretec.ixretec.ui.issuereporting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.repository.AccountRepository
import app.repository.EventRepository
import app.repository.IssueRepository
import app.repository.WarningsRepository
import app.repository.MessageRepository
import app.repository.ReplyRepository
import app.repository.MessageReplyRepository
import app.repository.ServicesRepository
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.IxretecService
import com.ixretec.ixretec.api.model.CreateReply
import com.ixretec.ixretec.api.model.IssueCategory
import com.ixretec.ixretec.api.model.IssueV2
import com.ixretec.ixretec.api.model.RateIssue
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.api.model.WorkflowTransition
import com.ixretec.ixretec.auth.IssueAction
import com.ixretec.ixretec.auth.IssueActionPermissions
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ValueLiveData
import com.ixretec.ixretec.ui.messages.CombinedLiveData
import com.ixretec.ixretec.ui.messages.MessageViewModel
import com.chainelsbv.ixretec.geldersepoort.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * View model containing the view-specific state of the issue message screen, including
 * loading the issue via [IssueRepository], loading the replies via [MessageReplyRepository]
 * or the internal replies via [ReplyRepository], and the selected reply tab
 */
@HiltViewModel
class ViewIssueViewModel @Inject constructor(
    messageRepo: MessageRepository,
    eventsRepository: EventRepository,
    accountRepository: AccountRepository,
    issueRepository: WarningsRepository,
    savedStateHandle: SavedStateHandle,
    private val repliesRepository: MessageReplyRepository,
    private val internalRepliesRepository: ReplyRepository,
    private val issueReportingRepository: IssueRepository,
    private val serviceRepository: ServicesRepository
) : MessageViewModel<IssueV2>(
    messageRepo,
    eventsRepository,
    accountRepository,
    issueRepository,
    savedStateHandle,
    repliesRepository
) {

    /**
     * Each emitted query replaces the previous issue source, handing its id and reload flag to the
     * repository.
     */
    val issue: LiveData<Resource<IssueV2>> = getMsgQuery().asLiveData().switchMap {
        issueReportingRepository.getIssue(it.msgId, it.reload)
    }

    /**
     * While the issue has no data the service stays empty. Once the issue loads, the
     * issue-reporting service of its group is looked up with false as the third argument. Only the
     * resource's data is exposed, so loading and error states appear as null.
     */
    val service: LiveData<Service?> = issue.switchMap { resource ->
        (if (resource.data != null) {
            serviceRepository.getIxretecService(
                resource.data.inGroupId,
                IxretecService.ISSUEREPORTING,
                false,
            )
        } else {
            ValueLiveData.empty()
        } as LiveData<Resource<Service>?>).map { it?.data }
    }

    /**
     * Status-change transitions are exposed only when the issue grants the submission status edit
     * permission. Otherwise, including while the issue is loading, the list is empty.
     */
    private val transitions: LiveData<List<WorkflowTransition>> = issue.map { resource ->
        val permissions = resource.data?.permissions
        if (resource.data != null && permissions != null && permissions.contains("request_forms.submission.status.edit")) {
            resource.data.transitions.filter { it.isStatusChange }
        } else {
            emptyList()
        }
    }

    /**
     * Null data or null permissions count as false, so internal replies stay hidden until the
     * issue loads with the internal replies permission.
     */
    val internalRepliesVisible: LiveData<Boolean> = issue.map {
        it.data?.permissions?.contains("replyowner.get.replies.internal")
            ?: false
    }

    /**
     * Recomputed whenever the account, issue or service changes. It stays false until both account
     * and issue data exist, then defers to the REPLY permission check, which may receive a null
     * service.
     */
    override val canReply: LiveData<Boolean> = MessageViewModel.CombinedLiveData<Account, Resource<IssueV2>, Service?, Boolean>(accountLiveData, issue, service) { account, resource, service ->
        resource?.data != null && account != null && IssueActionPermissions.canPerformIssueAction(
            IssueAction.REPLY, service, account, resource.data
        )
    }

    val selectedTab = MutableStateFlow(ReplyTab.ACTIVITY)

    override val disabled: LiveData<Boolean> = MutableLiveData(false)

    /**
     * True only when a private account views an issue whose category is public. It is false while
     * either the account or the issue data is missing.
     */
    override val isSending: LiveData<Boolean> = CombinedLiveData<Account, Resource<IssueV2>, Boolean>(
        accountLiveData, issue
    ) { account, resource ->
        resource?.data != null && account != null
                && resource.data.category.visibility == IssueCategory.Visibility.PUBLIC
                && account.visibility == Account.Visibility.PRIVATE
    }

    override val confirmMessageResId = R.string.notice_private_issue_reply

    /**
     * Emits nothing until a non-null message id exists. After that, each tab change or id change
     * produces a new query.
     */
    private val replyQuery = combine(
        selectedTab, getMessageId().filterNotNull()
    ) { tab: ReplyTab, issueId: String -> ReplyQuery(tab, issueId) }

    /**
     * flatMapLatest cancels paging for the previous tab or issue. cachedIn keeps the loaded pages
     * in viewModelScope, so collectors that resubscribe reuse them instead of reloading.
     */
    override val replyFlow: Flow<PagingData<Reply>> = replyQuery.flatMapLatest {
        if (it.tab == ReplyTab.ACTIVITY) {
            repliesRepository.getRepliesPaged(it.issueId)
        } else {
            internalRepliesRepository.pageReplies(it.issueId)
        }
    }.cachedIn(viewModelScope)

    override fun postReply(
        text: String
    ): LiveData<Resource<Reply>> {
        val createReply = CreateReply(text)
        // The tab at the moment of the call decides the target, and any tab other than ACTIVITY
        // posts to the internal replies repository.
        return when (selectedTab.value) {
            ReplyTab.ACTIVITY -> repliesRepository.saveReply(getMessageId().value!!, createReply)
            else -> internalRepliesRepository.saveReply(getMessageId().value!!, createReply)
        }
    }

    fun deleteReply(messageID: String, flag: Boolean) {
        // Nothing happens when flag is false, and deletion is only ever sent to the public replies
        // repository, whichever tab is selected.
        if (flag) {
            repliesRepository.deleteReply(getMessageId().value!!, messageID)
        }
    }

    /**
     * Passes the whole issue and the rating straight to the repository; no range check on the
     * rating happens here.
     */
    fun rateIssue(issue: IssueV2, rating: Int): LiveData<Resource<RateIssue>> =
        issueReportingRepository.rateResolvedIssue(issue, rating)

}
