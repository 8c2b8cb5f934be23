package com.ixretec.ixretec.api.model

import com.ixretec.ixretec.adapter.ProfileListItem

/**
 * The filters of the issue list, kept in the app preferences. Reporters and assignees are held as
 * ids, with the picked profiles alongside for display. Date filters hold a key of the
 * date_filter_keys array. resolved selects the open or the resolved list and is not counted as a
 * filter.
 */
data class IssueFilters(
    val resolved: Boolean? = null,
    val myIssues: Boolean = false,
    val status: Set<IssueStatus> = emptySet(),
    val searchText: String? = null,
    val categories: List<IssueCategory>? = null,
    val categoryId: String? = null,
    val categoryIds: List<String>? = null,
    val issueNumber: String? = null,
    val reportedByAccount: Set<String> = emptySet(),
    val reportedByAccountItems: List<ProfileListItem> = emptyList(),
    val reportedByCompany: Set<String> = emptySet(),
    val reportedByCompanyItems: List<ProfileListItem> = emptyList(),
    val reportedByQuery: String? = null,
    val assigneeAccount: Set<String> = emptySet(),
    val assigneeQuery: String? = null,
    val createdAt: String? = null,
    val lastActivity: String? = null
) {

    /**
     * Ids of the selected categories, from whichever of the three category fields is set.
     */
    private val selectedCategoryIds: List<String>
        get() = categoryIds ?: categories?.map { it.id } ?: listOfNotNull(categoryId)

    /**
     * How many filters are set: status, category, issue number, assignee, reporter, creation date
     * and last activity each count once.
     */
    val activeCount: Int
        get() = listOf(
            status.isNotEmpty(),
            selectedCategoryIds.isNotEmpty(),
            !issueNumber.isNullOrEmpty(),
            assigneeAccount.isNotEmpty(),
            reportedByAccount.isNotEmpty() || reportedByCompany.isNotEmpty(),
            createdAt != null,
            lastActivity != null
        ).count { it }

    /**
     * True when a filter or a search text narrows the list.
     */
    fun hasFilters(): Boolean = activeCount > 0 || !searchText.isNullOrBlank()

    /**
     * The filters as query parameters of the issue list request; lists are sent comma separated
     * and unset filters are left out.
     */
    fun toQueryMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        resolved?.let { map["resolved"] = it.toString() }
        if (myIssues) map["my_issues"] = "true"
        if (status.isNotEmpty()) map["status"] = status.joinToString(",") { it.value }
        searchText?.takeIf { it.isNotBlank() }?.let { map["q"] = it }
        selectedCategoryIds.takeIf { it.isNotEmpty() }?.let { map["category"] = it.joinToString(",") }
        issueNumber?.takeIf { it.isNotEmpty() }?.let { map["issue_number"] = it }
        if (reportedByAccount.isNotEmpty()) map["reported_by_account"] = reportedByAccount.joinToString(",")
        if (reportedByCompany.isNotEmpty()) map["reported_by_company"] = reportedByCompany.joinToString(",")
        if (assigneeAccount.isNotEmpty()) map["assignee"] = assigneeAccount.joinToString(",")
        createdAt?.let { map["created_at"] = it }
        lastActivity?.let { map["last_activity"] = it }
        return map
    }
}
