/*
 * Holds the issue-list filter state as one immutable IssueFilters value inside MutableLiveData.
 * Each change builds a modified copy and assigns it back, so observers get a new object on every
 * update. Because the setters assign LiveData.value, they must run on the main thread. Two suspend
 * searches query CommunityApi for the assignee and reporter pickers. Both read the stored service,
 * so setService has to be called before either search runs.
 */
package com.ixretec.ixretec.ui.issuereporting.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.repository.AccountRepository
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.IssueCategory
import com.ixretec.ixretec.api.model.IssueFilters
import com.ixretec.ixretec.api.model.IssueReportingConfig
import com.ixretec.ixretec.api.model.IssueStatus
import com.ixretec.ixretec.api.model.SearchResponseType
import com.ixretec.ixretec.api.model.SearchResultHolder
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.api.services.CommunityApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class IssueFilterViewModel @Inject constructor(
    accountRepository: AccountRepository,
    private val communityApi: CommunityApi
) : ViewModel() {

    private val account: LiveData<Account?> = accountRepository.myAccountFlow.asLiveData(viewModelScope.coroutineContext)
    /**
     * Starts from a default IssueFilters. It is exposed both directly and through getFilters, so
     * callers may also write to it.
     */
    val filters = MutableLiveData(IssueFilters())
    /**
     * Stays null until setService is called. Both search methods dereference it with !!, so they
     * throw if it has not been set.
     */
    private var service: Service? = null

    fun setService(service: Service?) {
        this.service = service
    }

    fun toggleStatus(status: IssueStatus, checked: Boolean) {
        val currentFilters = filters.value ?: IssueFilters()
        // Checking adds the status with + and unchecking removes it with -. The rest of the filter
        // state is kept by the copy.
        val newStatus = if (checked) currentFilters.status + status else currentFilters.status - status
        filters.value = filters.value!!.copy(status = newStatus)
    }

    /**
     * Null, empty or whitespace-only text is stored as null. For example, "  " clears the search
     * term instead of searching for spaces.
     */
    fun setSearchText(text: String?) {
        val currentFilters = filters.value!!
        filters.value = currentFilters.copy(
            searchText = if(text.isNullOrBlank()) null else text
        )
    }

    /**
     * Replaces any earlier category choice with this single one. The categories list and
     * categoryId are set together so they always agree.
     */
    fun setCategory(category: IssueCategory) {
        val currentFilters = filters.value!!
        filters.value = currentFilters.copy(
            categories = listOf(category),
            categoryId = category.id
        )
    }

    /**
     * Toggles only the account id. Unlike addReportedBy, it leaves reportedByAccountItems
     * untouched.
     */
    fun toggleReportedByAccount(account: Account, checked: Boolean) {
        val currentFilters = filters.value!!
        val newAccounts = if (checked) currentFilters.reportedByAccount + account.id else currentFilters.reportedByAccount - account.id

        filters.value = filters.value!!.copy(reportedByAccount = newAccounts)
    }

    fun setReportedByQuery(queryString: String?) {
        val currentFilters = filters.value!!
        filters.value = currentFilters.copy(
            reportedByQuery = queryString,
        )
    }

    fun toggleAssigneeAccount(account: Account, checked: Boolean) {
        val currentFilters = filters.value!!
        val newAccounts = if (checked) currentFilters.assigneeAccount + account.id else currentFilters.assigneeAccount - account.id
        filters.value = filters.value!!.copy(assigneeAccount = newAccounts)
    }

    fun setAssigneeQuery(queryString: String?) {
        val currentFilters = filters.value!!
        filters.value = currentFilters.copy(
            assigneeQuery = queryString
        )
    }

    /**
     * Drops only the category selection. Status, search text, people and dates survive, whereas
     * resetFilters replaces the whole state.
     */
    fun clearFilters() {
        val currentFilters = filters.value!!
        filters.value = currentFilters.copy(
            categoryId = null,
            categories = null
        )
    }

    fun resetFilters() {
        filters.value = IssueFilters()
    }

    /**
     * Searches members of the assignee group named in the service's IssueReportingConfig. The cast
     * throws if the config is another type, and a null assigneeGroup throws through !!. An
     * unsuccessful response yields an empty list, and each returned object is cast to Account.
     */
    suspend fun searchAssignedTo(query: String): List<ProfileListItem> {
        val comm = service!!
        val config = comm.config as IssueReportingConfig
        val assigneeId = config.assigneeGroup?.id!!
        val response = communityApi.searchMembers(comm.communityId, mapOf("wg" to assigneeId, "q" to query), 1, 60, SearchResponseType.ACCOUNTS.toString(), "accounts.object.companies")
        if (response.isSuccessful) {
            return response.body()!!.accounts.map { ProfileListItem.createFromAccount(it.obj as Account, null) }
        } else return emptyList()
    }

    /**
     * Merges company, household and account hits into one list and orders it by score, highest
     * first. It then keeps only Account and Company objects, one item per id. For example, an
     * account returned with score 0.9 and again with 0.4 appears once, built from the 0.9 entry.
     */
    suspend fun searchReportedBy(query: String): List<ProfileListItem> {
        val resultList = mutableListOf<SearchResultHolder<*>>()
        val comm = service!!
        val response = communityApi.searchMembers(comm.communityId, mapOf("q" to query), 1, 60, SearchResponseType.BOTH.toString(), "accounts.object.companies")
        if (response.isSuccessful) {
            val data = response.body()!!
            resultList.addAll(data.companies)
            resultList.addAll(data.households)
            resultList.addAll(data.accounts)
            // Highest score first
            resultList.sortByDescending { it.score }
            val result = mutableListOf<ProfileListItem>()
            resultList.forEach {
                // Objects that are neither Account nor Company map to null and are skipped, which
                // can drop household entries.
                val item = when(it.obj) {
                    is Account -> ProfileListItem.createFromAccount(it.obj, null)
                    is Company -> ProfileListItem.createFromCompany(it.obj)
                    else -> null
                }
                // Because the list is already sorted, the first item seen for an id wins. The none
                // scan makes deduplication quadratic in the result size.
                if (item != null && result.none { that -> that.id == item.id }) {
                    result.add(item)
                }
            }
            return result
        } else return emptyList()
    }

    /**
     * A null member does nothing. COMPANY profiles go to the company id and item lists, and every
     * other profile type goes to the account lists. In each case the id and the item are added
     * together so the two lists stay paired.
     */
    fun addReportedBy(member: ProfileListItem?) {
        val currentFilters = filters.value ?: IssueFilters()
        if (member != null) {
            val newFilters = if (member.profileType == ProfileListItem.TYPE.COMPANY) {
                currentFilters.copy(
                    reportedByCompany = currentFilters.reportedByCompany + member.id,
                    reportedByCompanyItems = currentFilters.reportedByCompanyItems + member
                )
            } else {
                currentFilters.copy(
                    reportedByAccount = currentFilters.reportedByAccount + member.id,
                    reportedByAccountItems = currentFilters.reportedByAccountItems + member
                )
            }
            filters.value = newFilters
        }
    }

    /**
     * Mirrors addReportedBy, removing the id and the item from the same pair of lists that add
     * chose by profile type.
     */
    fun removeReportedBy(member: ProfileListItem?) {
        val currentFilters = filters.value ?: IssueFilters()
        if (member != null) {
            val newFilters = if (member.profileType == ProfileListItem.TYPE.COMPANY) {
                currentFilters.copy(
                    reportedByCompany = currentFilters.reportedByCompany - member.id,
                    reportedByCompanyItems = currentFilters.reportedByCompanyItems - member
                )
            } else {
                currentFilters.copy(
                    reportedByAccount = currentFilters.reportedByAccount - member.id,
                    reportedByAccountItems = currentFilters.reportedByAccountItems - member
                )
            }
            filters.value = newFilters
        }
    }

    /**
     * Stores the string as given, and null clears the date filter.
     */
    fun setCreatedAt(createdAt: String?) {
        filters.value = filters.value!!.copy(createdAt = createdAt)
    }

    fun setLastActivity(lastActivity: String?) {
        filters.value = filters.value!!.copy(lastActivity = lastActivity)
    }

    /**
     * Replaces the entire filter state, for example when restoring previously saved filters.
     */
    fun setFilters(filters: IssueFilters) {
        this.filters.value = filters
    }

    /**
     * Returns the same MutableLiveData typed as read-only LiveData.
     */
    fun getFilters() : LiveData<IssueFilters> = filters
}
