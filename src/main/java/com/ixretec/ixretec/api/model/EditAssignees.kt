package com.ixretec.ixretec.api.model

/**
 * Request body that replaces the whole assignee list of an issue.
 */
data class EditAssignees(val assignees: List<EditAssignee>)
