/*
 * Drives the assignee picker and other edits for one issue. An id given to setIssueId loads the
 * issue, and the loaded issue in turn loads its issue-reporting service. The service and the
 * issue's current assignees are combined into a query whose paged member search is exposed through
 * getProfileResults. The picker selection is a map keyed by profile id: setAssignees seeds it and
 * addAssignee and removeAssignee change it. The save and attachment methods read the loaded issue,
 * so they need it to have loaded first.
 */
package com.ixretec.ixretec.ui.issuereporting.actions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Assignee
import com.ixretec.ixretec.api.model.IxretecService
import com.ixretec.ixretec.api.model.CreateReply
import com.ixretec.ixretec.api.model.EditAssignee
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.IssueReportingConfig
import com.ixretec.ixretec.api.model.IssueV2
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.model.SearchResponseType
import com.ixretec.ixretec.api.model.SearchResultHolder
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.mvp.ValueLiveData
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.repository.IssueRepository
import app.repository.CommunityMembersRepository
import app.repository.MessageReplyRepository
import app.repository.ServicesRepository
import androidx.paging.PagingData
import androidx.paging.cachedIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Shared state for actions on an issue: attachments, assignees and replies.
 * Holds the assignee picker state (selected assignees and searchable profiles).
 */
@HiltViewModel
class IssueActionViewModel @Inject constructor(
    private val issueRepo: IssueRepository,
    private val serviceRepo: ServicesRepository,
    private val membersRepo: CommunityMembersRepository,
    private val replyRepo: MessageReplyRepository
) : ViewModel() {

    private val issueIdInput = MutableLiveData<String>()

    /**
     * switchMap drops the previous source when a new id arrives, so observers only see the latest
     * issue.
     */
    private val issue: LiveData<Resource<IssueV2>> = issueIdInput.switchMap {
        issueRepo.getIssue(it, false)
    }

    private val service: LiveData<Resource<Service>> = issue.switchMap {
        // While the resource has no data, for example during loading or after an error, an empty
        // LiveData is used, so no service lookup runs without a group id.
        if (it.data != null) {
            serviceRepo.getIxretecService(it.data.inGroupId, IxretecService.ISSUEREPORTING, false)
        } else {
            ValueLiveData.empty()
        }
    }

    /**
     * distinctUntilChanged keeps a repeated, equal service value from restarting the member search
     * downstream.
     */
    private var serviceFlow: Flow<Service?> = service.map { resource: Resource<Service>? -> resource?.data }.asFlow().distinctUntilChanged()

    // Current assignees of the issue as account search results, so they can be shown in the picker
    private val assignees: Flow<List<SearchResultHolder<Account>>?> = issue.asFlow().map { resource ->
        resource.data?.assignees?.map { assignee ->
            SearchResultHolder<Account>(
                assignee.account.id,
                null,
                "account",
                assignee.account.copy(companyId = assignee.company.id, companies = mutableListOf(assignee.company))
            )
        }
    }.distinctUntilChanged()

    /**
     * combine emits only after both flows have produced a first value, then again on each later
     * change of either one.
     */
    private val assigneeQuery: Flow<AssigneeQuery> = combine(serviceFlow, assignees) { service, existingAssignees ->
        AssigneeQuery(existingAssignees, service)
    }

    /**
     * flatMapLatest cancels the running search whenever a new query arrives, and cachedIn keeps
     * the paged results in the view model scope so that collecting them again does not restart
     * paging.
     */
    private val profileResults: Flow<PagingData<ProfileListItem>> = assigneeQuery
        .flatMapLatest { query ->
            val service = query.service
            // Both values must be present; before the issue loads, the list is null and an empty
            // page list is emitted instead of a search.
            if (service != null && query.existingAssignees != null) {
                // This cast throws if the service config is not an IssueReportingConfig.
                val config = service.config as IssueReportingConfig
                val id = config.assigneeGroup?.id
                // The wg filter key is always sent, and it gets an empty value when the config has
                // no assignee group.
                membersRepo.searchMembers(
                    CommunityMembersRepository.MemberListQuery(
                        service.communityId,
                        SearchResponseType.ACCOUNTS,
                        mapOf("wg" to (id ?: "")),
                        true,
                        query.existingAssignees
                    )
                )
            } else {
                flowOf(PagingData.empty<ProfileListItem>())
            }
        }
        .cachedIn(viewModelScope)

    /**
     * Because the map is keyed by profile id, adding the same profile twice leaves one entry, and
     * the item added last wins.
     */
    private val selectedAssignees: MutableStateFlow<Map<String, ProfileListItem>> = MutableStateFlow(emptyMap())

    fun getProfileResults(): Flow<PagingData<ProfileListItem>> {
        return profileResults
    }

    fun getIssue(): LiveData<Resource<IssueV2>> = issue

    fun getSelectedAssignees(): MutableStateFlow<Map<String, ProfileListItem>> {
        return selectedAssignees
    }

    fun setIssueId(issueId: String) {
        // Passing the same id again is ignored, so calling setIssueId("a") twice loads the issue
        // only once.
        if (issueIdInput.value == null || issueIdInput.value != issueId) {
            issueIdInput.value = issueId
        }
    }

    fun setAssignees(assignees: List<Assignee>) {
        val items = assignees.map {
            ProfileListItem.createFromAccount(it.account, it.company)
        }
        // The whole map is replaced, which discards any earlier selection; duplicate account ids
        // collapse to the last one.
        selectedAssignees.value = buildMap {
            for (item in items) {
                put(item.id, item)
            }
        }
    }

    fun addAssignee(profile: ProfileListItem) {
        // Assigning a new map instead of mutating the old one makes the StateFlow emit, and
        // StateFlow skips the emission when the new map equals the current one.
        selectedAssignees.value = selectedAssignees.value.plus(profile.id to profile)
    }

    fun removeAssignee(profile: ProfileListItem) {
        selectedAssignees.value = selectedAssignees.value.minus(profile.id)
    }

    fun saveAssignees(): LiveData<Resource<Void>> {
        // Uses the last loaded issue; the non-null assertions throw if no issue data has loaded
        // yet.
        val data = issue.value!!.data!!
        // The full current selection is sent, each entry as an account id plus a company id.
        val assignees = selectedAssignees.value.values.map {
            EditAssignee(it.id, it.companyId)
        }
        return issueRepo.editAssignees(data, assignees)
    }

    fun attachFiles(files: List<File>): LiveData<Resource<Void>> {
        val data = issue.value!!.data!!
        return issueRepo.addAttachments(data, files)
    }

    fun detachFiles(files: List<File>): LiveData<Resource<Void>> {
        val data = issue.value!!.data!!
        return issueRepo.addInternalAttachments(data, files)
    }

    fun addInternalAttachments(files: List<File>): LiveData<Resource<Void>> {
        val data = issue.value!!.data!!
        return issueRepo.addInternalAttachments(data, files)
    }

    /**
     * Takes the issue id directly, so unlike the other actions it does not need the issue to have
     * loaded.
     */
    fun addReply(issueId: String, text: String): LiveData<Resource<Reply>> {
        val createReply = CreateReply(text)
        return replyRepo.saveReply(issueId, createReply)
    }

    /**
     * A null field means that value has not arrived yet, and the search runs only when both fields
     * are non-null.
     */
    private data class AssigneeQuery(
        val existingAssignees: List<SearchResultHolder<Account>>? = null,
        val service: Service? = null
    )
}
