package com.ixretec.ixretec.api.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import java.util.Date
import java.util.concurrent.TimeUnit

import com.ixretec.ixretec.api.utils.ContentComparable

/**
 * An issue reported through the issue reporting service. It is a Message (title, content,
 * attachments, replies) with a number, a location, a category, a status that moves along the
 * workflow transitions, assignees, and a rating once resolved. Internal attachments are only
 * visible to handlers. isMyIssue and ratingState are kept by the app.
 */
@Entity(tableName = "issuesv2", primaryKeys = ["id", "isMyIssue"])
class IssueV2(
    @field:SerializedName("issue_number") val issueNumber: Int,
    @field:SerializedName("issue_prefix") val issuePrefix: String?,
    val location: String?,
    @field:SerializedName("location_coordinates") val locationCoordinates: Point?,
    @field:SerializedName("location_type") val locationType: IssueLocationType,
    val status: IssueStatus?,
    val category: IssueCategory,
    @field:SerializedName("external_issue") val externalIssue: String?,
    val assignees: List<Assignee>?,
    var isMyIssue: Boolean,
    @field:SerializedName("custom_field_entries") val customFieldEntries: List<CustomFieldEntry>?,
    val transitions: List<WorkflowTransition>,
    @field:SerializedName("last_activity") val lastActivity: Date,
    val rating: Int?,
    var ratingState: RatingState?,
    @field:SerializedName("attachments_internal") val attachmentsInternal: List<File>?
) : Message() {

    /**
     * The number as shown to users, with its prefix, for example "GP-42".
     */
    val fullIssueNumber: String
        get() = (issuePrefix ?: "") + issueNumber

    /**
     * Not resolved or closed yet.
     */
    val isUnresolved: Boolean
        get() = status != IssueStatus.RESOLVED && status != IssueStatus.CLOSED

    /**
     * The category's inactivity reminder applies and nothing happened on the issue for longer
     * than its interval.
     */
    val isInactive: Boolean
        get() = category.isInactivityReminderEnabled &&
            System.currentTimeMillis() - lastActivity.time > TimeUnit.DAYS.toMillis(category.inactivityReminderInterval)

    /**
     * Besides what every message compares, the status, assignees, rating and activity time of an
     * issue change its row.
     */
    override fun areContentsEqual(o: ContentComparable): Boolean =
        super.areContentsEqual(o) && o is IssueV2 && o.status == status && o.assignees == assignees &&
            o.rating == rating && o.ratingState == ratingState && o.lastActivity == lastActivity
}
