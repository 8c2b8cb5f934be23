package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * Settings of an issue reporting service: the notes shown on the overview and when reporting,
 * and the group whose members issues can be assigned to.
 */
class IssueReportingConfig(
    type: String? = null,
    @field:SerializedName("note_general") val noteGeneral: String? = null,
    @field:SerializedName("note_report_issue") val noteReportIssue: String? = null,
    @field:SerializedName("assignee_group") val assigneeGroup: QuickList? = null
) : ServiceConfig(type)
