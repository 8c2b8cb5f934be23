/*
 * Holds optional criteria for querying warnings; every field defaults to false or null, so
 * WarningsFilters() sets no reload and no criterion.
 */
package app.repository

import com.ixretec.ixretec.api.model.IssueType
import com.ixretec.ixretec.api.model.Status

data class WarningsFilters(
    val reload: Boolean = false,
    val to: Long? = null,
    val assignedToMe: Boolean? = null,
    val reportedByMe: Boolean? = null,
    val type: IssueType? = null,
    val category: String? = null,
    val status: Status.StatusEnum? = null
)
